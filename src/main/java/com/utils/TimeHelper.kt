package com.utils

import android.annotation.SuppressLint

import java.text.SimpleDateFormat
import java.util.Date

object TimeHelper {

    /**
     * 将时间戳转换成时间
     * @param time 时间戳
     * @return hour-minute-second 格式时间
     */
    @SuppressLint("SimpleDateFormat")
    fun timeHMS(time: String): String? = SimpleDateFormat("HH:mm:ss").format(Date(time.toInt() * 1000L))

    /**
     * 将时间戳转换成时间
     * @param time 时间戳
     * @return year-month-day hour-minute-second 格式时间
     */
    @SuppressLint("SimpleDateFormat")
    fun timeYMDHMS(time: String): String? = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time.toInt() * 1000L))

}
