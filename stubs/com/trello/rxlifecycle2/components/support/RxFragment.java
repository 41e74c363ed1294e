/*
 * Stand-in for rxlifecycle2's RxFragment (served only for the pre-AndroidX Fragment): the
 * androidx Fragment that the app's fragments extend.
 */
package com.trello.rxlifecycle2.components.support;

import androidx.fragment.app.Fragment;

public class RxFragment extends Fragment {
}
