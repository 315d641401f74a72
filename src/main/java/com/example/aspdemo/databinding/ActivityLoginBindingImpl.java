/*
 * Binds the login screen's views to a LoginViewModel's LiveData fields in both directions. A
 * change from the view model, a new view model or invalidateAll sets bits in mDirtyFlags, and
 * requestRebind schedules executeBindings. That method snapshots and clears the bits, re-reads
 * only the affected LiveData values and pushes them into the checkboxes, edit texts, password
 * toggle and account tabs. Four InverseBindingListener fields work the other way, copying user
 * edits in cbAgree, cbRemember, etPassword and etUsername back into the matching LiveData.
 * invalidateAll, hasPendingBindings, setViewModel, the change handlers and executeBindings all
 * touch mDirtyFlags only inside synchronized(this), so a bit set during a binding pass is kept for
 * the next pass.
 */
package com.example.aspdemo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.example.aspdemo.BR;
import com.example.aspdemo.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no expression get fixed slots 10 to 15, after slots 0 to 9
        // that hold the expression-bound views. The private constructor casts each slot to a fixed
        // type, so a slot number here must match the type expected there; for example, btn_login
        // at 13 is cast to Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_image, 10);
        sViewsWithIds.put(R.id.topLl, 11);
        sViewsWithIds.put(R.id.tv_switch_language, 12);
        sViewsWithIds.put(R.id.btn_login, 13);
        sViewsWithIds.put(R.id.tv_user_agreement, 14);
        sViewsWithIds.put(R.id.tv_privacy_policy, 15);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * mapBindings walks root into a 16-slot array, matching slots 0 to 15 used below, and the
     * private constructor unpacks that array.
     */
    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData observation slots. It matches localFieldId cases 0 to 5 in
        // onFieldChange and the slot indexes passed to updateLiveDataRegistration in
        // executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[10]
            , (android.widget.Button) bindings[13]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            );
        // The tags on the expression-bound views are cleared once the views have been mapped.
        // setRootTag then marks root so the binding can be found again from that view.
        this.cbAgree.setTag(null);
        this.cbRemember.setTag(null);
        this.etPassword.setTag(null);
        this.etUsername.setTag(null);
        this.ivShowPassword.setTag(null);
        this.mainAccountLine.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subAccountLine.setTag(null);
        this.tvMainAccount.setTag(null);
        this.tvSubAccount.setTag(null);
        setRootTag(root);
        // This runs last, after every view field is assigned. Java runs the listener field
        // initializers after super returns and before this body, so the first executeBindings
        // finds all four inverse listeners non-null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags rather than ORing them, so only flag 7 stays set. Flag
                // 7 (0x80) is in every mask that executeBindings tests, so the next pass re-reads
                // all six LiveData values and also reinstalls the view listeners, which only the
                // 0x80 block does. For example, 0x80 & 0xc4 != 0, so the account tabs are restyled
                // too.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending bind, including the flag 7 that the constructor
            // leaves before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false, so a caller setting variables by id learns that this layout
        // has no such variable.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((com.example.aspdemo.app.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.aspdemo.app.ui.login.LoginViewModel ViewModel) {
        // The field is assigned before the lock. Flag 6 (0x40) is in every per-property mask but
        // not in the 0x80 listener block. A new view model therefore refreshes all six values and
        // re-registers observers on its LiveData, while the installed inverse listeners stay,
        // because they read mViewModel each time they fire.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // notifyPropertyChanged informs observers of this binding that viewModel changed, and
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so case
        // k sets dirty bit 1 << k; for example, slot 3 (account) sets 0x8. An unknown slot falls
        // through to false and sets nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowPassword((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoginType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelAccount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsAgreePrivacyPolicy((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsRememberPassword((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means that the whole object changed
    private boolean onChangeViewModelShowPassword(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowPassword, int fieldId) {
        // Only a whole-object notification marks bit 0 (0x1) and returns true. Any other fieldId
        // returns false and leaves the flags alone; the five handlers below follow the same
        // pattern for bits 0x2 to 0x20.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginType(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoginType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAccount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAgreePrivacyPolicy(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsAgreePrivacyPolicy, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRememberPassword(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRememberPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so bits that observers set while
        // this pass runs land in the cleared field and cause a later pass instead of being wiped
        // at the end.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start at the values used when viewModel or a LiveData is null (false, 0,
        // null). safeUnbox keeps that rule, turning a null Boolean into false and a null Integer
        // into 0.
        boolean viewModelLoginTypeValueSafeUnboxIntOne = false;
        boolean viewModelLoginTypeValueSafeUnboxIntTwo = false;
        int mainAccountLineVisibility = 0;
        int subAccountLineVisibility = 0;
        float tvMainAccountTextSize = 0;
        float tvSubAccountTextSize = 0;
        java.lang.Boolean viewModelIsAgreePrivacyPolicy = null;
        java.lang.String viewModelPasswordValue = null;
        java.lang.Boolean viewModelIsRememberPassword = null;
        com.example.aspdemo.app.ui.login.LoginViewModel viewModel = mViewModel;
        boolean viewModelIsRememberPasswordValueSafeUnboxViewModelIsRememberPassword = false;
        java.lang.Boolean viewModelShowPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowPassword1 = null;
        boolean viewModelIsAgreePrivacyPolicyValueSafeUnboxViewModelIsAgreePrivacyPolicy = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsRememberPassword1 = null;
        java.lang.String viewModelAccount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLoginType1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccount1 = null;
        int viewModelLoginTypeValueSafeUnboxInt = 0;
        java.lang.Integer viewModelLoginTypeValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowPassword = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsAgreePrivacyPolicy1 = null;

        // 0xff covers flags 0 to 7, each bit that needs a view model read. Each inner mask is one
        // property bit plus 0x40 (new view model) and 0x80 (full invalidate); for example, 0xc1 =
        // 0x80 | 0x40 | 0x1 for showPassword.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showPassword
                        viewModelShowPassword1 = viewModel.getShowPassword();
                    }
                    // This is called even when the LiveData is null, so slot 0 always tracks the
                    // current view model's showPassword, or nothing when there is no view model.
                    updateLiveDataRegistration(0, viewModelShowPassword1);


                    if (viewModelShowPassword1 != null) {
                        // read viewModel.showPassword.getValue()
                        viewModelShowPassword = viewModelShowPassword1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showPassword.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowPassword = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPassword);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword1 = viewModel.getPassword();
                    }
                    // Slot 1 is password; a change to it later arrives in onFieldChange as case 1
                    // and sets bit 0x2.
                    updateLiveDataRegistration(1, viewModelPassword1);


                    if (viewModelPassword1 != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordValue = viewModelPassword1.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginType
                        viewModelLoginType1 = viewModel.getLoginType();
                    }
                    // Slot 2 is loginType; both the visibility and the text size of the two
                    // account tabs hang off this one value.
                    updateLiveDataRegistration(2, viewModelLoginType1);


                    if (viewModelLoginType1 != null) {
                        // read viewModel.loginType.getValue()
                        viewModelLoginTypeValue = viewModelLoginType1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loginType.getValue())
                    viewModelLoginTypeValueSafeUnboxInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoginTypeValue);
                // These two comparisons choose the tab styling. A loginType of 1 shows
                // mainAccountLine and gives tvMainAccount text_size_20, with the sub side GONE at
                // text_size_16; 2 does the reverse. Any other value, including null unboxed to 0,
                // hides both lines and uses text_size_16 for both texts.
                viewModelLoginTypeValueSafeUnboxIntTwo = (viewModelLoginTypeValueSafeUnboxInt) == (2);
                viewModelLoginTypeValueSafeUnboxIntOne = (viewModelLoginTypeValueSafeUnboxInt) == (1);
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelLoginTypeValueSafeUnboxIntTwo) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelLoginTypeValueSafeUnboxIntOne) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.loginType.getValue() == (2) ? @dimen/text_size_20 : @dimen/text_size_16
                    tvSubAccountTextSize = ((viewModelLoginTypeValueSafeUnboxIntTwo) ? (this.tvSubAccount.getResources().getDimension(R.dimen.text_size_20)) : (this.tvSubAccount.getResources().getDimension(R.dimen.text_size_16)));
                    // read viewModel.loginType.getValue() == (2) ? View.VISIBLE : View.GONE
                    subAccountLineVisibility = ((viewModelLoginTypeValueSafeUnboxIntTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.loginType.getValue() == (1) ? View.VISIBLE : View.GONE
                    mainAccountLineVisibility = ((viewModelLoginTypeValueSafeUnboxIntOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.loginType.getValue() == (1) ? @dimen/text_size_20 : @dimen/text_size_16
                    tvMainAccountTextSize = ((viewModelLoginTypeValueSafeUnboxIntOne) ? (this.tvMainAccount.getResources().getDimension(R.dimen.text_size_20)) : (this.tvMainAccount.getResources().getDimension(R.dimen.text_size_16)));
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.account
                        viewModelAccount1 = viewModel.getAccount();
                    }
                    // Slot 3 is account, which is shown in etUsername.
                    updateLiveDataRegistration(3, viewModelAccount1);


                    if (viewModelAccount1 != null) {
                        // read viewModel.account.getValue()
                        viewModelAccount = viewModelAccount1.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAgreePrivacyPolicy
                        viewModelIsAgreePrivacyPolicy1 = viewModel.getIsAgreePrivacyPolicy();
                    }
                    // Slot 4 is isAgreePrivacyPolicy; mask 0xd0 is 0x80 | 0x40 | 0x10.
                    updateLiveDataRegistration(4, viewModelIsAgreePrivacyPolicy1);


                    if (viewModelIsAgreePrivacyPolicy1 != null) {
                        // read viewModel.isAgreePrivacyPolicy.getValue()
                        viewModelIsAgreePrivacyPolicy = viewModelIsAgreePrivacyPolicy1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isAgreePrivacyPolicy.getValue())
                    viewModelIsAgreePrivacyPolicyValueSafeUnboxViewModelIsAgreePrivacyPolicy = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAgreePrivacyPolicy);
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRememberPassword
                        viewModelIsRememberPassword1 = viewModel.getIsRememberPassword();
                    }
                    // Slot 5 is isRememberPassword; mask 0xe0 is 0x80 | 0x40 | 0x20.
                    updateLiveDataRegistration(5, viewModelIsRememberPassword1);


                    if (viewModelIsRememberPassword1 != null) {
                        // read viewModel.isRememberPassword.getValue()
                        viewModelIsRememberPassword = viewModelIsRememberPassword1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isRememberPassword.getValue())
                    viewModelIsRememberPasswordValueSafeUnboxViewModelIsRememberPassword = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRememberPassword);
            }
        }
        // The write phase repeats the masks outside the read block, so a value reaches its view
        // only when its bit, 0x40 or 0x80 was set. For example, a pass with only 0x8 touches
        // etUsername and nothing else.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbAgree, viewModelIsAgreePrivacyPolicyValueSafeUnboxViewModelIsAgreePrivacyPolicy);
        }
        // The listeners are installed only on flag 7, that is after invalidateAll and not on
        // setViewModel. Passing null for the plain callbacks leaves only the inverse listeners,
        // which copy user edits into the view model.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners( this.cbAgree, (android.widget.CompoundButton.OnCheckedChangeListener) null, cbAgreeandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners( this.cbRemember, (android.widget.CompoundButton.OnCheckedChangeListener) null, cbRememberandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUsername, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUsernameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbRemember, viewModelIsRememberPasswordValueSafeUnboxViewModelIsRememberPassword);
        }
        // With no view model or no password LiveData, null is written into etPassword.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUsername, viewModelAccount);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The password toggle's state is shown through the selected state of ivShowPassword.
            this.ivShowPassword.setSelected(androidxDatabindingViewDataBindingSafeUnboxViewModelShowPassword);
        }
        // The visibility and text size values are all computed in the same 0xc4 read block, so
        // they change together.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.mainAccountLine.setVisibility(mainAccountLineVisibility);
            this.subAccountLine.setVisibility(subAccountLineVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvMainAccount, tvMainAccountTextSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvSubAccount, tvSubAccountTextSize);
        }
    }
    // writes cbAgree's checked state back to viewModel.isAgreePrivacyPolicy
    private InverseBindingListener cbAgreeandroidCheckedAttrChanged = new InverseBindingListener() {
        // mViewModel is read when the callback fires, so the listener follows whatever
        // setViewModel last stored. When the view model or its LiveData is null, the checked state
        // is simply dropped.
        @Override
        public void onChange() {
            // viewModel.isAgreePrivacyPolicy != null
            boolean viewModelIsAgreePrivacyPolicyJavaLangObjectNull = false;
            // viewModel.isAgreePrivacyPolicy
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsAgreePrivacyPolicy1 = null;
            // viewModel
            com.example.aspdemo.app.ui.login.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // cbAgree.isChecked()
            boolean cbAgreeIsChecked = false;



            cbAgreeIsChecked = cbAgree.isChecked();
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsAgreePrivacyPolicy1 = viewModel.getIsAgreePrivacyPolicy();

                viewModelIsAgreePrivacyPolicyJavaLangObjectNull = (viewModelIsAgreePrivacyPolicy1) != (null);
                if (viewModelIsAgreePrivacyPolicyJavaLangObjectNull) {




                    // setValue notifies this binding's own observer in slot 4, which sets bit 0x10
                    // and schedules a pass that writes the same checked state back into cbAgree.
                    viewModelIsAgreePrivacyPolicy1.setValue(((boolean) (cbAgreeIsChecked)));
                }
            }
        }
    };
    // writes cbRemember's checked state back to viewModel.isRememberPassword
    private InverseBindingListener cbRememberandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.isRememberPassword != null
            boolean viewModelIsRememberPasswordJavaLangObjectNull = false;
            // viewModel.isRememberPassword
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsRememberPassword1 = null;
            // viewModel
            com.example.aspdemo.app.ui.login.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // cbRemember.isChecked()
            boolean cbRememberIsChecked = false;



            cbRememberIsChecked = cbRemember.isChecked();
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsRememberPassword1 = viewModel.getIsRememberPassword();

                viewModelIsRememberPasswordJavaLangObjectNull = (viewModelIsRememberPassword1) != (null);
                if (viewModelIsRememberPasswordJavaLangObjectNull) {




                    // This round trip goes through slot 5 and bit 0x20 before cbRemember is set
                    // again.
                    viewModelIsRememberPassword1.setValue(((boolean) (cbRememberIsChecked)));
                }
            }
        }
    };
    // writes etPassword's text back to viewModel.password
    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            com.example.aspdemo.app.ui.login.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword)
            java.lang.String etPasswordJavaLangStringObjectNull = null;



            // The text read here is stored as-is in password, and the observer in slot 1 then
            // marks bit 0x2.
            etPasswordJavaLangStringObjectNull = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    // With no view model or no password LiveData, the typed text goes nowhere.
                    viewModelPassword.setValue(((java.lang.String) (etPasswordJavaLangStringObjectNull)));
                }
            }
        }
    };
    // writes etUsername's text back to viewModel.account
    private InverseBindingListener etUsernameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel
            com.example.aspdemo.app.ui.login.LoginViewModel viewModel = mViewModel;
            // viewModel.account
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccount = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.account != null
            boolean viewModelAccountJavaLangObjectNull = false;
            // androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUsername)
            java.lang.String etUsernameJavaLangStringObjectNull = null;



            etUsernameJavaLangStringObjectNull = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUsername);
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccount = viewModel.getAccount();

                viewModelAccountJavaLangObjectNull = (viewModelAccount) != (null);
                if (viewModelAccountJavaLangObjectNull) {




                    // This round trip goes through slot 3 and bit 0x8 before etUsername is set
                    // again.
                    viewModelAccount.setValue(((java.lang.String) (etUsernameJavaLangStringObjectNull)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showPassword
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel.loginType
        flag 3 (0x8L): viewModel.account
        flag 4 (0x10L): viewModel.isAgreePrivacyPolicy
        flag 5 (0x20L): viewModel.isRememberPassword
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.loginType.getValue() != (2)
        flag 9 (0x200L): viewModel.loginType.getValue() == (2)
        flag 10 (0x400L): viewModel.loginType.getValue() != (1)
        flag 11 (0x800L): viewModel.loginType.getValue() == (1)
        flag 12 (0x1000L): viewModel.loginType.getValue() != (2)
        flag 13 (0x2000L): viewModel.loginType.getValue() == (2)
        flag 14 (0x4000L): viewModel.loginType.getValue() != (1)
        flag 15 (0x8000L): viewModel.loginType.getValue() == (1)
    flag mapping end*/
}
