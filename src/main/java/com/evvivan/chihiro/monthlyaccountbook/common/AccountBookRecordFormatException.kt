package com.evvivan.chihiro.monthlyaccountbook.common

// Account Book record format exception (Exception only for throwing)
class AccountBookRecordFormatException(val accountItemTitle: String, val record: String) : Exception()
