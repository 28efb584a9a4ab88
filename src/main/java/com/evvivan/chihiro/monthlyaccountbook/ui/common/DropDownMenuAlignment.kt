/*
 * Names three horizontal placements for a drop-down menu: left, center or right.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

enum class DropDownMenuAlignment {
    LEFT,
    CENTER,
    RIGHT
}
