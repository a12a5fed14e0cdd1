/* Stub: the shortened name of androidx.activity.ComponentActivity. */
package b;

public class j extends androidx.activity.ComponentActivity {
}
