// Stand-in for androidx.compose.ui:ui-text-google-fonts, which no registry here serves: only the
// members that ui/theme/Type.kt calls. Instead of downloading a family from the fonts provider, it
// loads the copy shipped under the family's name in the app's assets (fonts/<name>.ttf).
package androidx.compose.ui.text.googlefonts

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.ArrayRes
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

class GoogleFont(val name: String) {
    class Provider(
        val providerAuthority: String,
        val providerPackage: String,
        @ArrayRes val certificates: Int,
    )
}

/**
 * fontProvider is ignored and loading is blocking, whereas the library's font loads asynchronously
 * through the provider.
 */
fun Font(
    googleFont: GoogleFont,
    fontProvider: GoogleFont.Provider,
    weight: FontWeight = FontWeight.W400,
    style: FontStyle = FontStyle.Normal,
): Font = AssetFont(googleFont.name, weight, style)

private class AssetFont(
    val name: String,
    override val weight: FontWeight,
    override val style: FontStyle,
) : AndroidFont(FontLoadingStrategy.Blocking, AssetLoader)

private object AssetLoader : AndroidFont.TypefaceLoader {
    override fun loadBlocking(context: Context, font: AndroidFont): Typeface =
        Typeface.createFromAsset(context.assets, "fonts/${(font as AssetFont).name}.ttf")

    override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface = loadBlocking(context, font)
}
