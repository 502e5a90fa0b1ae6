/*
 * Exposes five LiveData slots typed as Any for the premium screen. Each one is published under a
 * public state name that points to a private holder.
 */
package com.valledex.plantidentifier.ui.component.premium

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel

class PremiumViewModel(
    application: Application,
    sharedPreferences: SharedPreferences
) : BaseViewModel() {
    private val items = mutableListOf<Any>()

    /**
     * The lazy delegate is resolved during construction because firstState reads it in its
     * initializer, and the same holds for the other four pairs.
     */
    private val firstLiveData: MutableLiveData<Any> by lazy { MutableLiveData() }
    val firstState: MutableLiveData<Any> = firstLiveData
    private val secondLiveData: MutableLiveData<Any> by lazy { MutableLiveData() }
    val secondState: MutableLiveData<Any> = secondLiveData
    private val thirdLiveData: MutableLiveData<Any> by lazy { MutableLiveData() }
    val thirdState: MutableLiveData<Any> = thirdLiveData
    private val fourthLiveData: MutableLiveData<Any> by lazy { MutableLiveData() }
    val fourthState: MutableLiveData<Any> = fourthLiveData
    private val fifthLiveData: MutableLiveData<Any> by lazy { MutableLiveData() }
    val fifthState: MutableLiveData<Any> = fifthLiveData
}
