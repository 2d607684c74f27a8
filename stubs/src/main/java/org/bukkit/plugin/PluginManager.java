// Stand-in for Bukkit's PluginManager: listeners and the events fired at them (stubs/: see README).
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<Map.Entry<Listener, Plugin>> listeners = new CopyOnWriteArrayList<>();

    /**
     * No check that the plugin is enabled, unlike Bukkit, which throws
     * IllegalPluginAccessException.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(Map.entry(listener, plugin));
    }

    // Calls every @EventHandler method whose one parameter accepts the event; what it throws is logged.
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Plugin> entry : listeners) {
            Set<Method> methods = new LinkedHashSet<>();
            Collections.addAll(methods, entry.getKey().getClass().getMethods());
            Collections.addAll(methods, entry.getKey().getClass().getDeclaredMethods());
            // Handlers run in reflection order, ignoring EventPriority and ignoreCancelled, unlike
            // Bukkit, which sorts them by priority.
            for (Method method : methods) {
                if (method.isBridge() || method.isSynthetic() || !method.isAnnotationPresent(EventHandler.class)
                        || method.getParameterCount() != 1 || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(entry.getKey(), event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Plugin plugin = entry.getValue();
                    plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + plugin.getName(),
                            e instanceof InvocationTargetException ? e.getCause() : e);
                }
            }
        }
    }
}
