/* Stub: a shortened library name, the flow a playback step is started with (a plain stand-in: no member is called). */
package n0;

public class j {
}
