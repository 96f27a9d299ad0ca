// Stand-in for FreeWheel's CustomPlayerRenderer (not served by any registry): the renderer that
// plays ads through an app's CustomPlayer. The app only uses its class name.
package tv.freewheel.renderers.temporal;

public class CustomPlayerRenderer {
}
