/*
 * Defines the colors for the app's Material 3 light and dark schemes, one value per color role,
 * plus separate seed and error colors. The two palettes mirror each other: the dark primary is the
 * light inversePrimary and the reverse, and the light container tones reappear as the dark
 * on-container tones.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Values are 0xAARRGGBB; the FF alpha byte makes every color here fully opaque.
 */
val md_theme_light_primary = Color(0xFF205FA6)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFD3E3FF)
val md_theme_light_onPrimaryContainer = Color(0xFF001B3C)
val md_theme_light_secondary = Color(0xFF555F71)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFD8E3F8)
val md_theme_light_onSecondaryContainer = Color(0xFF121C2B)
val md_theme_light_tertiary = Color(0xFF6E5676)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFFF7D8FE)
val md_theme_light_onTertiaryContainer = Color(0xFF27142F)
val md_theme_light_error = Color(0xFFBA1B1B)
val md_theme_light_errorContainer = Color(0xFFFFDAD4)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer = Color(0xFF410001)
/**
 * Background and surface share one value in each palette, as do their on-colors.
 */
val md_theme_light_background = Color(0xFFFDFBFF)
val md_theme_light_onBackground = Color(0xFF1B1B1D)
val md_theme_light_surface = Color(0xFFFDFBFF)
val md_theme_light_onSurface = Color(0xFF1B1B1D)
val md_theme_light_surfaceVariant = Color(0xFFDFE2EB)
val md_theme_light_onSurfaceVariant = Color(0xFF43474E)
val md_theme_light_outline = Color(0xFF74777F)
val md_theme_light_inverseOnSurface = Color(0xFFF1F0F4)
val md_theme_light_inverseSurface = Color(0xFF2F3033)
/**
 * Equals the dark primary, so inverse-colored elements in light mode use the dark-mode accent.
 */
val md_theme_light_inversePrimary = Color(0xFFA4C8FF)
val md_theme_light_shadow = Color(0xFF000000)

/**
 * Dark roles reuse light tones: primary is the light inversePrimary and onPrimaryContainer is the
 * light primaryContainer.
 */
val md_theme_dark_primary = Color(0xFFA4C8FF)
val md_theme_dark_onPrimary = Color(0xFF003061)
val md_theme_dark_primaryContainer = Color(0xFF004789)
val md_theme_dark_onPrimaryContainer = Color(0xFFD3E3FF)
val md_theme_dark_secondary = Color(0xFFBDC7DC)
val md_theme_dark_onSecondary = Color(0xFF273141)
val md_theme_dark_secondaryContainer = Color(0xFF3D4758)
val md_theme_dark_onSecondaryContainer = Color(0xFFD8E3F8)
val md_theme_dark_tertiary = Color(0xFFDABDE2)
val md_theme_dark_onTertiary = Color(0xFF3D2846)
val md_theme_dark_tertiaryContainer = Color(0xFF553F5D)
val md_theme_dark_onTertiaryContainer = Color(0xFFF7D8FE)
val md_theme_dark_error = Color(0xFFFFB4A9)
val md_theme_dark_errorContainer = Color(0xFF930006)
val md_theme_dark_onError = Color(0xFF680003)
val md_theme_dark_onErrorContainer = Color(0xFFFFDAD4)
val md_theme_dark_background = Color(0xFF1B1B1D)
val md_theme_dark_onBackground = Color(0xFFE3E2E6)
val md_theme_dark_surface = Color(0xFF1B1B1D)
val md_theme_dark_onSurface = Color(0xFFE3E2E6)
val md_theme_dark_surfaceVariant = Color(0xFF43474E)
val md_theme_dark_onSurfaceVariant = Color(0xFFC3C6CF)
val md_theme_dark_outline = Color(0xFF8E9199)
/**
 * Dark inverseOnSurface equals the dark background, and inverseSurface equals the dark onSurface.
 */
val md_theme_dark_inverseOnSurface = Color(0xFF1B1B1D)
val md_theme_dark_inverseSurface = Color(0xFFE3E2E6)
val md_theme_dark_inversePrimary = Color(0xFF205FA6)
val md_theme_dark_shadow = Color(0xFF000000)

/**
 * Matches none of the role values above.
 */
val seed = Color(0xFF3465A4)
/**
 * Holds the same value as md_theme_light_error, but as a separate constant, so a change to one
 * does not carry over to the other.
 */
val error = Color(0xFFBA1B1B)
