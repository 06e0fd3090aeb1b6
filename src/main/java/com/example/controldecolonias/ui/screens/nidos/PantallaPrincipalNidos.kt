/*
 * Lists the nidos with a search field, where both the list and the field's text are read from the
 * view model's flows. Typing goes to the view model through BusquedaChangeRef. The list then shows
 * whatever grouped result the view model emits for that text. Every move away from this screen
 * goes through the NavController: the map route from Rutas, the form route for a new nido, and
 * "detalleNido/{id}" for a tapped nido.
 */
package com.example.controldecolonias.ui.screens.nidos

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ui.navigation.Rutas

/**
 * The nidos list: a search by nombre or especie, the nidos grouped by especie, a map button and
 * an add button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PantallaPrincipalNidos(navController: NavController, viewModel: ColoniaViewModel) {
    // collectAsState() with no initial value works only on a StateFlow, so the current groups are
    // available on the very first frame.
    val nidosAgrupados = viewModel.nidosFiltradosYAgrupados.collectAsState()
    // The field's value comes only from this state. If onValueChange does not update textoBusqueda
    // in the view model, typed characters never appear.
    val textoBusqueda = viewModel.textoBusqueda.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Nidos") },
                actions = { BotonMapaTopBar { navController.navigate(Rutas.MAPA_NIDOS) }(this) }
            )
        },
        floatingActionButton = {
            // The form's route without a nidoId opens an empty form.
            FloatingActionButton(onClick = { navController.navigate("anadirEditarNido") }) {
                Icon(Icons.Default.Add, contentDescription = "Añadir Nido")
            }
        }
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).padding(horizontal = 16.dp).fillMaxSize()) {
            OutlinedTextField(
                value = textoBusqueda.value,
                onValueChange = BusquedaChangeRef(viewModel),
                label = { Text("Buscar por nombre o especie") },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // The 80dp bottom padding lets the last group scroll clear of the floating add button.
            // ListaNidosAgrupados builds the item content from the grouped state and places each
            // tapped id in the detail route as it is.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 80.dp),
                content = ListaNidosAgrupados(nidosAgrupados) { id -> navController.navigate("detalleNido/$id") }
            )
        }
    }
}
