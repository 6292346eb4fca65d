// Stand-in for the viewer engine's event listener interface: what ModelActivity implements.
package org.andresoviedo.util.event;

import java.util.EventObject;

public interface EventListener {

	boolean onEvent(EventObject event);
}
