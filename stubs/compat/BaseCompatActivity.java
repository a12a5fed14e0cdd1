/* Stub: a renamed androidx.appcompat.app.AppCompatActivity, the base of the sign-in screen. */
package compat;

import androidx.appcompat.app.AppCompatActivity;

public class BaseCompatActivity extends AppCompatActivity {
}
