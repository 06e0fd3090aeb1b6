/*
 * Hosts every screen in one NavHost inside a Scaffold whose bottom bar switches among four
 * top-level routes. One NavHostController is shared by the bar and the graph, so the bar's
 * highlight follows whatever route the graph is showing. Each destination gets the same view
 * model; some call a screen directly, others build a route object and invoke it with the
 * destination's scope and back stack entry.
 */
package com.example.controldecolonias.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ui.screens.colonias.PantallaListaDeColonias
import com.example.controldecolonias.ui.screens.mapa.PantallaMapaNidos
import com.example.controldecolonias.ui.screens.tareas.PantallaPrincipalTareas

/**
 * The order of this list is the order of the bar's items; each Pantalla supplies the route, icon
 * and label the bar uses.
 */
private val pantallasBarra = listOf(Pantalla.Dashboard, Pantalla.Colonias, Pantalla.Nidos, Pantalla.Tareas)

/**
 * The app's frame: a bottom bar over the four Pantalla screens and the navigation graph of every
 * route.
 */
@Composable
fun ControlDeColoniasApp(viewModel: ColoniaViewModel, navController: NavHostController = rememberNavController()) {
    // The innerPadding from the Scaffold goes to the NavHost, so no screen draws under the bottom
    // bar.
    Scaffold(bottomBar = { BarraInferior(navController) }) { innerPadding ->
        NavHost(navController, startDestination = Pantalla.Dashboard.ruta, modifier = Modifier.padding(innerPadding)) {
            composable(Pantalla.Dashboard.ruta) { entry -> DashboardRoute(navController, viewModel)(this, entry) }
            composable(Pantalla.Colonias.ruta) { PantallaListaDeColonias(navController, viewModel) }
            composable(Pantalla.Nidos.ruta) { entry -> NidosListRoute(navController, viewModel)(this, entry) }
            composable(Pantalla.Tareas.ruta) { PantallaPrincipalTareas(viewModel) }
            // Only this destination and the nido form declare typed arguments here: the three
            // strings may be null and idYaExiste falls back to false, so the form opens whichever
            // of them are missing.
            composable(
                Rutas.ANADIR_EDITAR_COLONIA,
                arguments = listOf(
                    navArgument("coloniaId") { type = NavType.StringType; nullable = true },
                    navArgument("scannedId") { type = NavType.StringType; nullable = true },
                    navArgument("coloniaJson") { type = NavType.StringType; nullable = true },
                    navArgument("idYaExiste") { type = NavType.BoolType; defaultValue = false }
                )
            ) { entry -> AddEditColoniaRoute(viewModel, navController)(this, entry) }
            composable(Rutas.DETALLE_COLONIA) { entry -> ColoniaDetailRoute(viewModel, navController)(this, entry) }
            composable(
                Rutas.ANADIR_EDITAR_NIDO,
                arguments = listOf(navArgument("nidoId") { type = NavType.StringType; nullable = true })
            ) { entry -> AddEditNidoRoute(viewModel, navController)(this, entry) }
            composable(Rutas.DETALLE_NIDO) { entry -> NidoDetailRoute(viewModel, navController)(this, entry) }
            composable(Rutas.HERRAMIENTAS) { entry -> HerramientasRoute(viewModel, navController)(this, entry) }
            composable(Rutas.MAPA_NIDOS) { PantallaMapaNidos(viewModel) }
        }
    }
}

@Composable
private fun BarraInferior(navController: NavHostController) {
    // Reading the entry as state recomposes the bar on every navigation.
    val entrada by navController.currentBackStackEntryAsState()
    NavigationBar {
        // An item is selected only when the current route equals its route exactly, so on any
        // route outside these four no item is highlighted.
        pantallasBarra.forEach { pantalla ->
            NavigationBarItem(
                selected = entrada?.destination?.route == pantalla.ruta,
                onClick = {
                    // Each entry starts from the Dashboard's stack, so back from it returns there.
                    navController.navigate(pantalla.ruta) {
                        // popUpTo without inclusive keeps the start destination and drops
                        // everything above it, so repeated tab switches never pile up entries.
                        popUpTo(navController.graph.findStartDestination().id)
                        // launchSingleTop avoids a second copy of a screen when its item is tapped
                        // while that screen is on top.
                        launchSingleTop = true
                    }
                },
                icon = { Icon(pantalla.icon, contentDescription = pantalla.label) },
                label = { Text(pantalla.label) }
            )
        }
    }
}
