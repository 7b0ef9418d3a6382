package app.ui

import android.content.Context
import android.widget.Toast

fun showToast(context: Context, text: CharSequence) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
