package lorvetia.cyrille.shoppinglistwear.presentation

import java.io.Serializable

/**
 * Un produit de la liste de la montre : l'icone de son rayon (id de drawable), son nom et son
 * achat. Serializable, car Storage ecrit la liste entiere.
 */
class Produit(val rayon: Int, val nomProduit: String, var isBuy: Boolean = false) : Serializable
