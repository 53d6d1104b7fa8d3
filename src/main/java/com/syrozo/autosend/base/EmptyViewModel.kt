package com.syrozo.autosend.base

/**
 * View model of the screens that hold no data of their own.
 */
class EmptyViewModel : BaseViewModel()
