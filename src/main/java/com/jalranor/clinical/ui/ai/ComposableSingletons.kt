/*
 * Top-level composable lambdas, created once as values, supply fixed UI content: two language
 * labels, a row of feature chips and a bold review header. Each can be passed where a composable
 * slot is expected. The receivers on the last two mean they can only be invoked inside a FlowRow
 * or a lazy list item. All share the theme's text colors and IbmPlexSans and hold no state.
 */
package com.jalranor.clinical.ui.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalranor.clinical.ui.theme.EmrAI
import com.jalranor.clinical.ui.theme.EmrAILight
import com.jalranor.clinical.ui.theme.EmrText1
import com.jalranor.clinical.ui.theme.IbmPlexSans

/**
 * As a top-level val, this lambda is built once and the same instance serves every caller instead
 * of being recreated per call.
 */
val indonesianLabel: @Composable () -> Unit =
        @Composable {
            Text("🇮🇩 Indonesian", color = EmrText1, fontSize = 13.sp, fontFamily = IbmPlexSans)
        }

/**
 * Matches indonesianLabel in color, size and font, so the two labels line up when shown together.
 */
val englishLabel: @Composable () -> Unit =
        @Composable {
            Text("🇬🇧 English", color = EmrText1, fontSize = 13.sp, fontFamily = IbmPlexSans)
        }

val soapChips: @Composable FlowRowScope.() -> Unit =
        @Composable {
            // Clip comes before background so each chip fills as a pill, and padding comes after
            // so the padding lies inside the fill; a chip is 14 + 6 (dot) + 6 (gap) + text + 14,
            // i.e. 40.dp plus its text width.
            listOf("SOAP notes", "ICD-10 coding", "Drug matching", "Lab suggestions")
                        .forEach { chip ->
                        Row(
                                modifier =
                                        Modifier.clip(CircleShape)
                                                .background(EmrAILight)
                                                .padding(
                                                        horizontal = 14.dp,
                                                        vertical = 6.dp,
                                                        ),
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                )
                        {
                            // Clipping before background makes the 6.dp box a filled circle in
                            // EmrAI.
                            Box(modifier = Modifier.size(6.dp).clip(CircleShape).background(EmrAI))
                            // Uses EmrAI like the dot, so the label and the dot match on the
                            // EmrAILight fill.
                            Text(
                                    text = chip,
                                    color = EmrAI,
                                    fontSize = 12.sp,
                                    fontFamily = IbmPlexSans
                            )
                        }
                    }
        }

/**
 * The LazyItemScope receiver lets this be passed directly as the content of an item in a lazy
 * list.
 */
val reviewHeader: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Text(
                    text = "Review AI-Generated SOAP",
                    color = EmrText1,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = IbmPlexSans,
                    modifier = Modifier.padding(bottom = 2.dp)
            )
        }
