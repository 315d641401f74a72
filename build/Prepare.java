/*
 * Generates what the app build needs from Maven-copied AARs before compiling. main drives every
 * step. list returns the sorted subdirectories of a folder. unpack extracts each AAR once and
 * copies its jars' entries into a classes folder through unzip. fixRes edits the library XML in
 * place before the app's aapt command is finished and run. The properties file is written only
 * after aapt exits with status 0, so a failed aapt leaves no config behind.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aar and
 * target/aar-test, puts their classes on the class paths, makes their res readable to Debian's
 * aapt v1, runs aapt for R and target/resources.ap_, and writes Robolectric's test_config.properties.
 * Arguments: the aapt command and the framework-res.apk to link against.
 */
public class Prepare {

    /**
     * Relative paths such as target and src/main/AndroidManifest.xml resolve against the working
     * directory, so this must run from the project root; fewer than two arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get("target").toAbsolutePath();
        // singletonList is immutable, so it is copied into an ArrayList that can take the -S and
        // output arguments appended later.
        List<String> command = new ArrayList<>(Collections.singletonList(args[0]));
        // -m with -J writes R.java into package folders, and --auto-add-overlay lets later -S
        // folders add resources that src/main/res does not declare.
        Collections.addAll(command, "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", args[1], "-S", "src/main/res");
        StringBuilder packages = new StringBuilder();
        // Sorted order keeps the -S overlay order and the package list the same on every run.
        for (Path dir : list(target.resolve("aar"))) {
            Path unpacked = unpack(dir, target.resolve("classes"));
            if (Files.isDirectory(unpacked.resolve("res"))) {
                fixRes(unpacked.resolve("res"));
                command.add("-S");
                command.add(unpacked.resolve("res").toString());
            }
            // Takes the first package attribute in the manifest, e.g. package="androidx.core"
            // yields androidx.core; a missing manifest makes read throw.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(read(unpacked.resolve("AndroidManifest.xml")));
            if (m.find()) {
                // Joins with colons, e.g. androidx.core then androidx.appcompat gives
                // "androidx.core:androidx.appcompat", so aapt writes an R class for each library
                // package.
                packages.append(packages.length() == 0 ? "" : ":").append(m.group(1));
            }
        }
        // Test AARs only contribute classes; their res is neither fixed nor passed to aapt.
        for (Path dir : list(target.resolve("aar-test"))) {
            unpack(dir, target.resolve("test-classes"));
        }
        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        // The package list is an empty string when no AAR declared a package.
        Collections.addAll(command, "--extra-packages", packages.toString(),
                "-J", r.toString(), "-F", target.resolve("resources.ap_").toString());
        // inheritIO sends aapt's output to the build log, and waitFor blocks until it exits.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // Placed under test-classes so tests find it on the class path as
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths make the file valid whatever directory the tests run from.
        Files.write(config, ("android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.example.aspdemo\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A missing folder gives an empty list, so an absent aar-test folder is not an error; plain
     * files are skipped.
     */
    private static List<Path> list(Path dir) throws IOException {
        List<Path> dirs = new ArrayList<>();
        if (Files.isDirectory(dir)) {
            try (Stream<Path> s = Files.list(dir)) {
                s.filter(Files::isDirectory).sorted().forEach(dirs::add);
            }
        }
        return dirs;
    }

    /** Unzips the AAR in dir once (jetified first where it still names the Support Library) and its jars into classes. */
    private static Path unpack(Path dir, Path classes) throws IOException {
        // The unpacked folder marks work already done, so later builds skip both Jetifier and
        // extraction.
        Path out = dir.resolve("unpacked");
        if (Files.isDirectory(out)) {
            return out;
        }
        Path aar;
        try (Stream<Path> s = Files.list(dir)) {
            // get throws NoSuchElementException when the folder holds no .aar; with several,
            // whichever Files.list yields first is used.
            aar = s.filter(p -> p.toString().endsWith(".aar")).findFirst().get();
        }
        if (aar.getFileName().toString().startsWith("refresh-")) {
            Path jetified = dir.resolve("jetified.zip");
            // Jetifier's default config transforms the AAR into jetified.zip, which is then
            // extracted instead of the original.
            Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true,
                    false, false, null).transform2(Collections.singleton(
                    new FileMapping(aar.toFile(), jetified.toFile())), false, true);
            aar = jetified;
        }
        Path tmp = dir.resolve("tmp");
        unzip(aar.toFile(), tmp);
        List<Path> jars = new ArrayList<>();
        // classes.jar goes first and libs jars after, so a later jar's entry replaces an earlier
        // one with the same name; jars that do not exist are skipped below.
        jars.add(tmp.resolve("classes.jar"));
        if (Files.isDirectory(tmp.resolve("libs"))) {
            try (Stream<Path> s = Files.list(tmp.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            if (Files.exists(jar)) {
                unzip(jar.toFile(), classes);
            }
        }
        // The move happens only after every jar is extracted, so an interrupted run leaves just
        // tmp, which the next run overwrites file by file.
        Files.move(tmp, out);
        return out;
    }

    private static void unzip(File zip, Path to) throws IOException {
        try (ZipFile z = new ZipFile(zip)) {
            for (ZipEntry e : Collections.list(z.entries())) {
                // Normalizing then checking the prefix skips entries such as ../x whose path would
                // fall outside the destination.
                Path p = to.resolve(e.getName()).normalize();
                if (!p.startsWith(to)) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(p);
                } else {
                    // Parent folders are created because archives may list files without separate
                    // directory entries.
                    Files.createDirectories(p.getParent());
                    try (InputStream in = z.getInputStream(e)) {
                        Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /** Rewrites what aapt v1 rejects in library res. */
    private static void fixRes(Path res) throws IOException {
        // Only values* and layout* folders are edited, e.g. values-v21 or layout-land.
        for (Path folder : list(res)) {
            String name = folder.getFileName().toString();
            boolean values = name.startsWith("values");
            if (!values && !name.startsWith("layout")) {
                continue;
            }
            try (Stream<Path> s = Files.list(folder)) {
                for (Path f : (Iterable<Path>) s::iterator) {
                    String text = read(f);
                    // For example <id name="foo"/> becomes <item type="id" name="foo"/>, format is
                    // dropped from android: attrs on either side of name, and layouts turn "@id/x"
                    // into "@+id/x" so the id is created where it is used.
                    String fixed = values
                            ? text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                  .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1")
                                  .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            : text.replace("\"@id/", "\"@+id/");
                    // Unchanged files are not rewritten, so a repeated run changes nothing.
                    if (!fixed.equals(text)) {
                        Files.write(f, fixed.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        }
    }

    /**
     * Reads the whole file as UTF-8, matching how fixRes writes it back.
     */
    private static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    }
}
