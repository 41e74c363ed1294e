package com.lorlezo.lib_model.base.interfaces

/**
 * A screen that a presenter drives.
 */
interface IView
