/*
 * Holds one fixed text as LiveData, exposing the private mutable holder only through a read-only
 * view.
 */
package com.selrilin.ukwelfare.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply { value = "This is home Fragment" }
    val text: LiveData<String> = _text
}
