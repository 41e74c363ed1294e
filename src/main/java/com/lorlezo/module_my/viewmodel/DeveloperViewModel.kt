/*
 * Holds one observable Int that lasts across configuration changes.
 */
package com.lorlezo.module_my.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DeveloperViewModel : ViewModel() {
    val value = MutableLiveData<Int>()
}
