/*
 * Saves the product list to a private app file with Java serialization and reads it back.
 * writeData replaces the whole file on each call. readData returns the list last written, or its
 * empty default if the file can't be opened or decoded. Both methods catch every exception and log
 * it instead of passing it to the caller.
 */
package utils

import android.content.Context
import lorvetia.cyrille.shoppinglistwear.presentation.Produit
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object Storage {

    private const val LOG_TAG = "Storage"

    /**
     * Lives directly in the app files directory, so it is separate from the file that CreerFichier
     * creates in its subfolder.
     */
    private const val FILE_NAME = "todo_list.ser"

    fun writeData(context: Context, produits: List<Produit>) {
        var fileOutputStream: FileOutputStream? = null
        var objectOutputStream: ObjectOutputStream? = null

        try {
            // MODE_PRIVATE overwrites any previous contents instead of appending.
            fileOutputStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)

            objectOutputStream = ObjectOutputStream(fileOutputStream)
            // Every Produit in the list must be serializable, or writeObject throws, and that
            // exception is caught below.
            objectOutputStream.writeObject(produits)

            println("  **************  Write OK  ***********")
        } catch (e: Exception) {
            println(e.message + "  **************  Could not write to file.  ***********")
            e.printStackTrace()
        } finally {
            try {
                // The object stream is closed first so its buffered bytes reach the file stream
                // before that stream closes.
                objectOutputStream?.close()
                fileOutputStream?.close()
            } catch (e: Exception) {
                println(e.message + "  **********  Could not close the file.  ************")
                e.printStackTrace()
            }
        }
    }

    fun readData(context: Context): List<Produit>? {
        // This empty list is what callers get when the file is missing, for example on first
        // launch, or when deserialization throws.
        var list:  List<Produit>?= ArrayList()
        var fileInputStream: FileInputStream? = null
        var objectInputStream: ObjectInputStream? = null

        try {
            fileInputStream = context.openFileInput(FILE_NAME)
            objectInputStream = ObjectInputStream(fileInputStream)

            println("*************  Chaud Patate pour Read  *************")

            // anything other than a mutable list yields null
            list = objectInputStream.readObject() as? MutableList<Produit>
            println("*************  Read OK  *************")
        } catch (e: Exception) {
            println(e.message + "  ******  Could not read from file.  *******")
            e.printStackTrace()
        } finally {
            try {
                objectInputStream?.close()
                fileInputStream?.close()
            } catch (e: Exception) {
                println(e.message + "  *****  Could not close the file.  ********")
                e.printStackTrace()
            }

        }
        return list
    }
}
