/*
 * Draws the search screen's top bar: a back button, a rounded search field with a leading search
 * icon and an optional clear button, and a trailing slot that shows either a "search" text button
 * or a filters icon. The field's text lives in a local TextFieldValue that is kept in sync both
 * ways. User edits, clicks, focus changes and the keyboard's search key are all reported through
 * searchEventCallback as SearchAction values. Outside text changes arrive through
 * searchUiState.searchText, and three helper coroutines receive the view model, focus manager,
 * view, text state and focus requester. Colors, fonts and the back icon come from the given
 * UiTheme.
 */
package com.torsano.ui.compose.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.torsano.R
import com.torsano.search.SearchViewModel
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import kotlinx.coroutines.launch

/**
 * The caller owns searchUiState and decides how each SearchAction is handled; this function only
 * keeps the field's text, cursor and focus flag locally.
 */
@Composable
internal fun SearchTopBar(
    modifier: Modifier = Modifier,
    theme : UiTheme.Theme,
    searchViewModel : SearchViewModel,
    searchUiState : SearchUiState,
    searchEventCallback : (SearchAction) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()
    val view = LocalView.current
    val context = view.context
    // A TextFieldValue rather than a String keeps the cursor and selection between recompositions.
    // Plain remember resets it to empty when the bar is recreated, and the LaunchedEffect keyed on
    // searchUiState.searchText then refills it, for example with "cat" if the state still holds
    // "cat".
    val searchText = remember { mutableStateOf(TextFieldValue("")) }
    // rememberSaveable lets the flag survive configuration changes, so a rotation does not move
    // focus into the field a second time.
    val isInitialFocusRequested = rememberSaveable { mutableStateOf(false) }
    // Both trailing controls share this one source, and since their indication is null, pressing
    // them shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Keyed on Unit, so this runs once each time the bar enters composition, and the saved flag
    // stops even that after recreation.
    LaunchedEffect(Unit) {
        // when entering search first time request focus on text input
        if (!isInitialFocusRequested.value) {
            focusRequester.requestFocus()
            isInitialFocusRequested.value = true
        }
    }

    // Each helper runs in its own coroutine in the composable's remembered scope, so a helper that
    // suspends forever does not block the others. All three are cancelled when the bar leaves
    // composition.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            searchTopBarFocusEffect(searchViewModel, focusManager, view)
        }
        coroutineScope.launch {
            searchTopBarTextEffect(searchViewModel, searchText)
        }

        coroutineScope.launch {
            searchTopBarFocusRequestEffect(searchViewModel, searchText, focusRequester)
        }
    }

    // This runs on first composition and whenever the state's text changes. The comparison skips
    // the case where the state only echoes the user's typing: for "ab" typed and "ab" echoed,
    // nothing is replaced. Replacing the value would move the cursor to the start, since a new
    // TextFieldValue has a zero selection. A change from outside, such as clearing to "", does
    // replace the value.
    LaunchedEffect(searchUiState.searchText) {
        if (searchUiState.searchText != searchText.value.text) {
            searchText.value = TextFieldValue(searchUiState.searchText)
        }
    }

    // A dark theme takes its foreground colors from the white palette and a light theme from the
    // black one. The palette's values are color ints wrapped with Color(...) below.
    val themeColors = if (theme.isDark()) {
        theme.colors.white
    } else {
        theme.colors.black
    }

    val hintTextColor = themeColors.tertiary

    val textColor = themeColors.primary

    // A bundled drawable is painted directly, and a file URL is loaded through Coil, whose
    // fallback chevron is used when the URL is null.
    val backButton = when (val iconIcon = theme.search.backIcon) {
        is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableResource -> {
            painterResource(iconIcon.drawable)
        }

        is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile -> {
            rememberAsyncImagePainter(
                model = iconIcon.url,
                fallback = painterResource(id = R.drawable.storyteller_ic_new_chevron_left)
            )
        }
    }
    val font = theme.font
    val primaryFont = getComposeFontFamily(font)
    // A fixed 48dp row: back button, an 8dp gap, the search box taking the remaining width, and a
    // trailing slot sized to its content.
    Row(
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth()
            .padding(
                start = 8.dp,
                top = 4.dp,
                end = 8.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This only reports BackButton; what happens next is up to the callback's owner.
        IconButton(
            onClick = {
                searchEventCallback(SearchAction.BackButton)
            },
            modifier = Modifier.size(48.dp)
        ) {
            Icon(
                painter = backButton,
                contentDescription = stringResource(R.string.storyteller_accessibility_closeBtn),
                tint = Color(getBackIconTint(theme, context))
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives the box whatever width is left after the back button, the spacer and
        // the trailing box are measured.
        Box(
            modifier = Modifier
                .height(40.dp)
                .weight(1f)
                .background(
                    color = colorResource(R.color.storyteller_search_background_light),
                    shape = RoundedCornerShape(4.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.storyteller_ic_search_small),
                    contentDescription = stringResource(R.string.storyteller_accessibility_searchBtn),
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(20.dp),
                    tint = Color(getSearchIconColor(theme, context))
                )

                // onValueChange stores the whole value first, so the text reported to the callback
                // already matches the field. The echo check in the LaunchedEffect above then
                // leaves the cursor alone.
                BasicTextField(
                    value = searchText.value,
                    onValueChange = {
                        searchText.value = it
                        searchEventCallback(SearchAction.SearchTextChanged(searchText.value.text))
                    },
                    modifier = Modifier
                        .weight(1f)
                        .onFocusChanged {
                            // This fires for every focus change, including the one requested on
                            // first entry, so the callback receives OnFocusChanged(true) as the
                            // bar opens.
                            searchEventCallback(
                                SearchAction.OnFocusChanged(
                                    it.isFocused
                                )
                            )
                        }
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .padding(horizontal = 2.dp)
                        .background(Color.Transparent),
                    textStyle = TextStyle.Default.copy(
                        color = Color(textColor),
                        fontSize = 18.sp,
                        fontFamily = primaryFont,
                        textAlign = TextAlign.Start
                    ),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Search
                    ),
                    keyboardActions = KeyboardActions(
                        onSearch = {
                            searchEventCallback.invoke(SearchAction.OnSearchTriggered)
                        }
                    ),
                    singleLine = true,
                    decorationBox = { innerTextField ->
                        if (searchText.value.text.isEmpty()) {
                            // The hint is drawn only while the local text is empty, inside the
                            // same decoration box as the inner field, so the cursor sits over it.
                            Text(
                                text = stringResource(id = R.string.storyteller_search_search),
                                color = Color(hintTextColor),
                                style = LocalTextStyle.current.copy(
                                    color = Color(hintTextColor),
                                    fontSize = 18.sp,
                                    fontFamily = primaryFont
                                )
                            )
                        }
                        innerTextField()
                    }
                )

                // Visibility comes from the state, not from the local text. A click empties the
                // field at once and then reports ClearClick, so the field is blank even before the
                // state catches up.
                if (searchUiState.clearButtonVisibility) {
                    IconButton(
                        onClick = {
                            searchText.value = TextFieldValue("")
                            searchEventCallback(SearchAction.ClearClick)
                        },
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(20.dp)
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.storyteller_ic_clear_small),
                            contentDescription = stringResource(R.string.storyteller_accessibility_clearBtn),
                            tint = Color(getSearchIconColor(theme, context))
                        )
                    }
                }
            }
        }
        // Both children are centred in the same box and hidden with alpha instead of being
        // removed. The slot therefore keeps the width of its larger child, the 48dp icon, and the
        // row does not shift when the two swap.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(
                    start = 8.dp,
                    top = 4.dp,
                    end = 8.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The modifier in the then(...) call attaches the click handler only while the button
            // is visible, so the transparent text cannot be tapped.
            Text(
                text = stringResource(id = R.string.storyteller_search_search),
                modifier = Modifier
                    .align(Alignment.Center)
                    .alpha(if (searchUiState.searchBtnVisible) 1f else 0f)
                    .then(
                        if (searchUiState.searchBtnVisible) {
                            // Enabled only when the state's text is non-empty, so tapping with an
                            // empty query does nothing. The keyboard's search key in the field
                            // above has no such check.
                            Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { searchEventCallback(SearchAction.OnSearchTriggered) },
                                enabled = searchUiState.searchText.isNotEmpty()
                            )
                        } else {
                            Modifier
                        }
                    ),
                color = Color(textColor)
            )
            // The filters icon is tinted with the same primary text color as the field, and it is
            // only clickable while searchFilters is true.
            Image(
                painter = painterResource(id = R.drawable.storyteller_ic_new_filters_icon),
                contentDescription = stringResource(R.string.storyteller_accessibility_searchFilterBtn),
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.Center)
                    .alpha(if (searchUiState.searchFilters) 1f else 0f)
                    .then(
                        if (searchUiState.searchFilters) {
                            // Shares the interaction source with the search text. Only a visible
                            // control gets a clickable modifier, so the two never take clicks at
                            // the same time unless both flags are true.
                            Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { searchEventCallback(SearchAction.OnSearchFiltersClick) }
                            )
                        } else {
                            Modifier
                        }
                    ),
                colorFilter = ColorFilter.tint(Color(textColor))
            )
        }

    }
}
