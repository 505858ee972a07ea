/*
 * Shows a pain-history page whose title and content depend on painNumberState. For 1, it asks the
 * view model to load neck-pain records and collects its neck-pain list as state. It then shows up
 * to 30 record cards in a lazy list, or an empty-data template when nothing was loaded. Any other
 * value gives an empty title and no content.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.view.custom.NeckPainRecordItemCard
import org.velsaren.ineck.view.custom.PainTypeState
import org.velsaren.ineck.viewmodel.HistoryPainViewModel

@Composable
fun HistoryPainScreen(
    viewModel: HistoryPainViewModel,
    painNumberState: Int
) {
    // Only 1 gets a title; 2 and every other value fall back to an empty string.
    val headerTitle = when(painNumberState) {
        1 -> stringResource(R.string.pain_record_neck_pain)
        2 -> ""
        else -> ""
    }
    BasePageView(
        title = headerTitle,
        showBackIcon = true
    ) {
        when(painNumberState) {
            1 -> {
                // This call sits in the composable body, so it runs again on each recomposition of
                // this branch.
                viewModel.loadPainHistory(PainTypeState.NECK_PAIN)
                val neckPainHistoryList = viewModel.neckPainHistoryList.collectAsState()
                if(neckPainHistoryList.value.isNotEmpty()) {
                    val listState = rememberLazyListState()
                    // Lists longer than 30 are cut to their first 30 entries (45 records show
                    // indices 0 to 29), and each card is keyed by its record's datetime.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize()
                            .background(Color(0xFFE4E7E3)),
                        state = listState
                    ) {
                        // Show at most 30 records
                        items(
                            if(neckPainHistoryList.value.size > 30) neckPainHistoryList.value.subList(0, 30) else neckPainHistoryList.value,
                            key = { it.datetime }
                        ) { item ->
                            NeckPainRecordItemCard(neckPain = item) {  }
                        }
                    }
                } else {
                    NullHistoryDataTemplate()
                }
            }
            // Value 2 leaves the page body empty.
            2 -> {}
        }
    }
}
