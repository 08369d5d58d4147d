/*
 * Builds a Wear OS shopping-list screen in Compose, where products can be added, marked as bought
 * and deleted. HomeScreen creates one snapshot state list, stores it in the shared maListeDeCourse
 * from utils, fills it once from Storage and passes it to ShoppingList. ShoppingList draws a
 * scaling lazy column: a header row with a text field and an add button, then one itemProduit row
 * for each product. Each row changes its own product and style, and removes itself from the same
 * list it was given. Because every add and remove goes through that one state list, the column
 * recomposes after each change.
 */
package lorvetia.cyrille.shoppinglistwear.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.PositionIndicator
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.ScalingLazyColumn
import androidx.wear.compose.material.ScalingLazyColumnDefaults
import androidx.wear.compose.material.ScalingLazyListState
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.TimeText
import androidx.wear.compose.material.rememberScalingLazyListState
import kotlinx.coroutines.launch
import utils.Storage
import utils.maListeDeCourse
import lorvetia.cyrille.shoppinglistwear.R

@Composable
fun HomeScreen(navController: NavController) {
    var maListe = remember {
        mutableStateListOf<Produit>()
    }
    // This assignment runs on every recomposition, but remember always returns the same list, so
    // the shared reference keeps pointing at this composition's list; the loading effect and
    // ShoppingList both read it from there.
    maListeDeCourse = maListe

    val context = LocalContext.current

    // La liste gardee est lue une seule fois, apres la premiere composition : une recomposition
    // ne l'ajoute pas de nouveau.
    LaunchedEffect(Unit) {
        // When readData returns null, nothing is loaded and the screen starts with an empty list.
        val fichier = Storage.readData(context)

        if(fichier != null){
            for(produit : Produit in fichier){
                // Each add goes into the state list assigned just above, so saved products appear
                // as they are added; println only logs each name.
                maListeDeCourse?.add(produit)
                println(produit.nomProduit)

            }
        }
    }
    Box(modifier = Modifier.fillMaxSize()
        ,contentAlignment = Alignment.Center){
        // The shared reference is nullable, which is why ShoppingList accepts
        // MutableList<Produit>? and guards every use with a safe call.
        ShoppingList(maListeDeCourse)
    }

}

@Composable
fun ShoppingList(produits : MutableList<Produit>?){
    // This one state drives the column's scrolling, the position indicator and whether the clock
    // is shown.
    val scalingLazyListState: ScalingLazyListState = rememberScalingLazyListState()
    Scaffold (
        timeText = {
            if(!scalingLazyListState.isScrollInProgress){
                // The clock is shown only while no scroll is in progress, so it is hidden during a
                // scroll and comes back when the scroll stops.
                TimeText()
            }
        },
        vignette = {},
        positionIndicator = {
            PositionIndicator(scalingLazyListState)
        }
      )
    {

        // With edgeScale 0.5f, items near the top and bottom edges shrink toward half size; the
        // two transition fractions set how much of the viewport that scaling takes place over.
        ScalingLazyColumn(
            state = scalingLazyListState,
            modifier = Modifier
                .fillMaxWidth(),
            scalingParams = ScalingLazyColumnDefaults.scalingParams(
                edgeScale = 0.5f,
                minTransitionArea = 0.65f,
                maxTransitionArea = 0.7f
            ),
        ){


            item(){
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ){
                    // The typed name lives in this item's own remembered state. It is cleared only
                    // by a successful add.
                    var nameShopping by remember { mutableStateOf("") }
                    // The field takes 0.7 of the row width and the add button 0.3, after the
                    // spacer.
                    ShoppingTextField(nameShopping, {nameShopping = it},
                        Modifier
                            .weight(0.7f)
                            .fillMaxHeight()

                    )
                    Spacer(modifier = Modifier.padding(4.dp))

                    // Only an empty string is rejected. A name made of spaces has a length above 0
                    // and is added.
                    Button(  onClick = {
                        if(nameShopping.length > 0){
                            // New products always start with the R.drawable.aucun image as their
                            // rayon and are not bought.
                            val produit = Produit(R.drawable.aucun, nameShopping)
                            // Appending to the state list recomposes the column and adds one keyed
                            // row at the end; the field is then reset to empty.
                            produits?.add(produit)
                            nameShopping = ""
                        }

                    },
                        modifier = Modifier
                            .weight(0.3f)
                            .padding(4.dp)
                            .aspectRatio(1f),
                    ) {
                        androidx.wear.compose.material.Icon(imageVector = Icons.Default.Info, contentDescription = "")
                    }

                }

            }
            produits?.let {
                // Rows are keyed by their product, so removing a product moves the later rows
                // with their own bought style and rotation.
                items(it.size, key = { index -> produits[index] }) {
                    // The list is passed along with the product so the row's delete button can
                    // remove its own entry.
                    itemProduit(produit = produits[it], produits)
                }
            }

        }
    }
}

@Composable
fun itemProduit(produit: Produit, produits : MutableList<Produit>){

    // The starting style is chosen once from isBuy. For example, a loaded product with isBuy true
    // starts grey and struck through; after that, only the click handler changes typo.value.
    val typo = remember {
        if(!produit.isBuy){
            mutableStateOf(
                TextStyle(
                    color = Color.White,
                    fontSize = 20.sp
                )
            )
        }else{
            mutableStateOf(
                TextStyle(
                    color = Color.Gray,
                    fontSize = 20.sp,
                    textDecoration = TextDecoration.LineThrough
        )
            )
        }

    }
    val rotation = remember {
        Animatable(0f)
    }
    val scope = rememberCoroutineScope()
    // This plain local is reset to 0f on every recomposition. That is enough because it is written
    // and read inside the same click handler.
    var targetRotation = 0f

    val modifierAnimation =
        Modifier.graphicsLayer {
            // rotation.value is read inside the graphicsLayer block, so each animation frame only
            // redraws the layer and does not recompose the row.
            this.rotationX = rotation.value
        }

    Box(modifier = modifierAnimation,
        contentAlignment = Alignment.TopStart){
        Row(
            modifier = Modifier
                .padding(4.dp)
                .border(
                    border = BorderStroke(1.dp, Color.White),
                    shape = RoundedCornerShape(100)
                )
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(30, 30, 30),
                            Color(35, 35, 35),
                            Color(60, 60, 60),
                        ),
                        startY = 0f,
                        endY = 30.0f,
                    ),
                    shape = RoundedCornerShape(100)
                )
            ,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically


        ) {
            // rayon is used as a drawable resource id and shown at 16.dp, taking 0.2 of the row
            // width.
            Image(
                painter = painterResource(produit.rayon),
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .weight(0.2f))
                ClickableText(
                    text = AnnotatedString(produit.nomProduit),
                    modifier = Modifier
                        .padding(4.dp)
                        .weight(0.6f),
                    style = typo.value,
                    onClick = {
                        // Toggle the bought state and flip the row around the X axis
                        if(!produit.isBuy){
                            // isBuy is written on the Produit itself. The row's look changes
                            // through typo.value, which is set in the same step.
                            produit.isBuy = true
                            typo.value = TextStyle(
                                color = Color.Gray,
                                fontSize = 20.sp,
                                textDecoration = TextDecoration.LineThrough
                            )
                            // A bought product turns from 0 to 360 degrees. That is one full flip
                            // around the X axis, so the row ends upright.
                            targetRotation = 360f
                        }else{
                            produit.isBuy = false
                            typo.value = TextStyle(
                                color = Color.White,
                                fontSize = 20.sp
                            )
                            // Un-buying animates back from 360 to 0, so the row flips the other
                            // way.
                            targetRotation = 0f

                        }
                        scope.launch {
                            // animateTo runs in the row's remembered scope. A second tap during
                            // the 600 ms animation cancels the running one and starts again from
                            // the current angle.
                            rotation.animateTo(targetRotation,
                                animationSpec = tween(600, easing = FastOutSlowInEasing))
                        }
                    }
                )
            // Removing from the same state list makes the column drop this keyed row, while the
            // other rows keep their remembered style and rotation.
            androidx.wear.compose.material.Button(  onClick = {
                produits.remove(produit)
            },
                modifier = Modifier
                    .weight(0.2f)
                    .padding(8.dp)
                    .aspectRatio(1f),
            ) {
                androidx.wear.compose.material.Icon(imageVector = Icons.Default.Clear,
                    contentDescription = "")
            }
        }

    }

}

@Composable
fun ShoppingTextField(inputShopping: String, onNameShoppingChange : (String) -> Unit, modifier: Modifier) {
    // The value and change callback are passed in by the caller, so the text is owned by the
    // header row's nameShopping state.
    BasicTextField(
        value = inputShopping,
        onValueChange = onNameShoppingChange,
        modifier = modifier,
        cursorBrush = SolidColor(Color.White),
        textStyle = TextStyle(color = Color.White, fontSize = 20.sp),
        decorationBox = { innerTextField ->
            Box(modifier = Modifier
                .border(
                    border = BorderStroke(1.dp, Color.White),
                    shape = RoundedCornerShape(20)
                )
                .padding(4.dp)
                .padding(start = 20.dp)
                    , contentAlignment = Alignment.Center){
                // The placeholder is drawn only while the input is empty. It sits in the same
                // centered Box under the inner field, so the cursor stays visible over it.
                if(inputShopping.length == 0){
                    Text(text ="Enter your shopping", color = MaterialTheme.colors.primary  )
                }
                innerTextField()
            }
        },
    )
}
