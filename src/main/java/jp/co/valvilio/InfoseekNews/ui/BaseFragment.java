package jp.co.valvilio.InfoseekNews.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.InfoseekNews.AndroidApplication;
import jp.co.valvilio.InfoseekNews.factory.ActivityInjector;
import jp.co.valvilio.InfoseekNews.ui.shared.Navigator;

abstract public class BaseFragment extends Fragment {
    protected Navigator mSharedDependencies;

    @Override
    public void h1(Bundle savedInstanceState) {
        // Injection runs before the superclass call, so mSharedDependencies is set before that
        // call runs.
        getAppComponent().injectBaseFragment(this);

        super.h1(savedInstanceState);
    }

    protected ActivityInjector getAppComponent() {
        // Throws ClassCastException unless the application is an AndroidApplication.
        return ((AndroidApplication) m0().getApplication()).getAppComponent();
    }
}
