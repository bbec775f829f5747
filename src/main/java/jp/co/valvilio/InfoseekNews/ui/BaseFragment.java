/*
 * Base fragment whose onCreate asks the application's injector to fill in the navigator before the
 * Fragment superclass runs.
 */
package jp.co.valvilio.InfoseekNews.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.InfoseekNews.AndroidApplication;
import jp.co.valvilio.InfoseekNews.factory.ActivityInjector;
import jp.co.valvilio.InfoseekNews.ui.shared.Navigator;

abstract public class BaseFragment extends Fragment {
    protected Navigator navigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before the superclass call, so navigator is set before that
        // call runs.
        getAppComponent().injectFragment(this);

        super.onCreate(savedInstanceState);
    }

    protected ActivityInjector getAppComponent() {
        // getActivity() returns null while the fragment is detached, so call this only when
        // attached, as it is during onCreate.
        return ((AndroidApplication) getActivity().getApplication()).getAppComponent();
    }
}
