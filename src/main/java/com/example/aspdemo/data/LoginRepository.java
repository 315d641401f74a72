package com.example.aspdemo.data;

import com.example.aspdemo.data.model.LoggedInUser;

/**
 * Class that requests authentication and user information from the remote data source and
 * maintains an in-memory cache of login status and user credentials information.
 */
public class LoginRepository {
    private static volatile LoginRepository instance;
    private LoginDataSource dataSource;

    private LoggedInUser user = null;

    // private constructor : singleton access
    private LoginRepository(LoginDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Only the first dataSource passed in is kept. Later calls return the existing instance and
     * ignore their argument.
     */
    public static LoginRepository getInstance(LoginDataSource dataSource) {
        if (instance == null) {
            instance = new LoginRepository(dataSource);
        }
        return instance;
    }

    /**
     * True from a successful login through this repository until logout().
     */
    public boolean isLoggedIn() {
        return user != null;
    }

    public void logout() {
        user = null;
        dataSource.logout();
    }

    private void setLoggedInUser(LoggedInUser user) {
        this.user = user;
    }

    public void login(String username, String password,LoginDataSource.ILoginCallback callback) {
        // handle login
        dataSource.login(username, password, new LoginDataSource.ILoginCallback() {
            @Override
            public void onLoginSuccess(Result<LoggedInUser> result) {
                // The cast relies on onLoginSuccess always carrying a Result.Success. The user is
                // cached before the caller hears of it, so isLoggedIn() is already true inside the
                // callback.
                setLoggedInUser(((Result.Success<LoggedInUser>) result).getData());
                callback.onLoginSuccess(result);
            }

            @Override
            public void onLoginFailed(Result<LoggedInUser> result) {
                // A failed attempt leaves any previously cached user untouched.
                callback.onLoginFailed(result);
            }
        });

    }
}
