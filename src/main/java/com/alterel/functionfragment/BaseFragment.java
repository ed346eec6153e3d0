package com.alterel.functionfragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragment pages (the junk list, the main result page), on the support
 * library's Fragment.
 */
public class BaseFragment extends Fragment {
}
