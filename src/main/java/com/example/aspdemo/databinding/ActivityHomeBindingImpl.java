/*
 * Concrete activity_home binding that keeps the selected state of four ImageViews in step with
 * four LiveData<Boolean> properties of HomeViewModel. Pending work is recorded as bits in
 * mDirtyFlags: one per LiveData, one for the view model and one for invalidate-all. setViewModel,
 * invalidateAll and the LiveData change handlers set those bits and lead to a rebind.
 * executeBindings then takes and clears the bits, rereads only the dirty properties, re-registers
 * the LiveData observers and calls setSelected. Every read and write of mDirtyFlags happens inside
 * synchronized(this).
 */
package com.example.aspdemo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.aspdemo.BR;
import com.example.aspdemo.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array that mapBindings fills. Slots 0 to 4 are
        // absent here: they hold the root and the four ImageViews whose state is bound, and the
        // constructor clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 5);
        sViewsWithIds.put(R.id.ll_location, 6);
        sViewsWithIds.put(R.id.tv_location, 7);
        sViewsWithIds.put(R.id.tv_count, 8);
        sViewsWithIds.put(R.id.srl_list, 9);
        sViewsWithIds.put(R.id.header, 10);
        sViewsWithIds.put(R.id.rv_list, 11);
        sViewsWithIds.put(R.id.footer, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the bindings array size, covering slots 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed LiveData, matching local field ids 0 to 3 in
        // onFieldChange. Slots map as 1 ivSel, 2 ivPc, 3 ivList and 4 ivMore.
        super(bindingComponent, root, 4
            , (com.scwang.smart.refresh.footer.ClassicsFooter) bindings[12]
            , (com.scwang.smart.refresh.header.ClassicsHeader) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.ivList.setTag(null);
        this.ivMore.setTag(null);
        this.ivPc.setTag(null);
        this.ivSel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so a later lookup of the binding for that view finds
        // this instance.
        setRootTag(root);
        // Runs last so the first executeBindings reads every property and registers all four
        // observers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing. That is harmless because 0x20 is part of every mask
                // in executeBindings (0x31, 0x32, 0x34, 0x38), so this bit alone makes every
                // branch run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the initial all-ones value, before the constructor's invalidateAll has
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the only variable this layout declares. Any other id returns false,
        // telling the caller the variable was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.example.aspdemo.app.ui.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.example.aspdemo.app.ui.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of all four masks, so a new or null view model refreshes all four
            // ImageViews and re-registers all four observers.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of the @Bindable viewModel property.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 is pc, 1 sel, 2 list
        // and 3 more. Returning true marks the change as relevant, which makes the library request
        // a rebind; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPcSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSelSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsListSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsMoreSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPcSelected(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPcSelected, int fieldId) {
        // LiveData changes arrive with BR._all, so any new value sets this bit. Other field ids
        // are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSelSelected(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSelSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsListSelected(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsListSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMoreSelected(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsMoreSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock. A change arriving while the
            // views are updated then sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.example.aspdemo.app.ui.home.HomeViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPcSelected = null;
        java.lang.Boolean viewModelIsPcSelectedGetValue = null;
        // safeUnbox turns a null Boolean into false. A null view model, a null LiveData or a
        // LiveData with no value therefore all leave the view unselected.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPcSelectedGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSelSelected = null;
        java.lang.Boolean viewModelIsSelSelectedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsSelSelectedGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsListSelected = null;
        java.lang.Boolean viewModelIsListSelectedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsListSelectedGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsMoreSelected = null;
        java.lang.Boolean viewModelIsMoreSelectedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsMoreSelectedGetValue = false;

        // 0x3f covers all six flag bits.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is this property's bit 0x1 plus the view-model bit 0x10 plus invalidate-all
            // 0x20. For example, a change only to isListSelected gives dirtyFlags 0x4, which
            // matches 0x34 but not 0x31, 0x32 or 0x38, so only ivList is recomputed and updated.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPcSelected
                        viewModelIsPcSelected = viewModel.getIsPcSelected();
                    }
                    // Called even when the LiveData is null. Passing null drops the observer on
                    // slot 0, and a different LiveData moves the observation to it, so slot 0
                    // follows whichever LiveData the current model returns.
                    updateLiveDataRegistration(0, viewModelIsPcSelected);


                    if (viewModelIsPcSelected != null) {
                        // read viewModel.isPcSelected.getValue()
                        viewModelIsPcSelectedGetValue = viewModelIsPcSelected.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPcSelected.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPcSelectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPcSelectedGetValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSelSelected
                        viewModelIsSelSelected = viewModel.getIsSelSelected();
                    }
                    updateLiveDataRegistration(1, viewModelIsSelSelected);


                    if (viewModelIsSelSelected != null) {
                        // read viewModel.isSelSelected.getValue()
                        viewModelIsSelSelectedGetValue = viewModelIsSelSelected.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelSelected.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsSelSelectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSelSelectedGetValue);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isListSelected
                        viewModelIsListSelected = viewModel.getIsListSelected();
                    }
                    updateLiveDataRegistration(2, viewModelIsListSelected);


                    if (viewModelIsListSelected != null) {
                        // read viewModel.isListSelected.getValue()
                        viewModelIsListSelectedGetValue = viewModelIsListSelected.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isListSelected.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsListSelectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsListSelectedGetValue);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMoreSelected
                        viewModelIsMoreSelected = viewModel.getIsMoreSelected();
                    }
                    updateLiveDataRegistration(3, viewModelIsMoreSelected);


                    if (viewModelIsMoreSelected != null) {
                        // read viewModel.isMoreSelected.getValue()
                        viewModelIsMoreSelectedGetValue = viewModelIsMoreSelected.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMoreSelected.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsMoreSelectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMoreSelectedGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {
            // api target 1

            this.ivList.setSelected(androidxDatabindingViewDataBindingSafeUnboxViewModelIsListSelectedGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // api target 1

            this.ivMore.setSelected(androidxDatabindingViewDataBindingSafeUnboxViewModelIsMoreSelectedGetValue);
        }
        // Each setSelected uses the same mask as the block that computed its value, so a view is
        // updated only from a freshly read value and never from the default false of a skipped
        // block.
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            this.ivPc.setSelected(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPcSelectedGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1

            this.ivSel.setSelected(androidxDatabindingViewDataBindingSafeUnboxViewModelIsSelSelectedGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isPcSelected
        flag 1 (0x2L): viewModel.isSelSelected
        flag 2 (0x4L): viewModel.isListSelected
        flag 3 (0x8L): viewModel.isMoreSelected
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
