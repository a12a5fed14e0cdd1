/* Stub: a shortened library name, the owner a playback step runs for (a plain stand-in: no member is called). */
package n0;

public class z_2 {
}
