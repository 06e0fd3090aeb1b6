/*
 * Wraps the content in a light MaterialTheme. The primary, secondary and tertiary colours and
 * their "on" colours are read from colour resources at composition time. Every other role keeps
 * lightColorScheme's defaults, and no dark scheme is ever used.
 */
package com.example.controldecolonias.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.example.controldecolonias.R

/**
 * The app's Material theme; its colours come from res/values/colors.xml.
 */
@Composable
fun ControlDeColoniasTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(R.color.purple_500),
            onPrimary = colorResource(R.color.white),
            secondary = colorResource(R.color.teal_700),
            onSecondary = colorResource(R.color.white),
            tertiary = colorResource(R.color.purple_700),
            onTertiary = colorResource(R.color.white),
        ),
        content = content
    )
}
