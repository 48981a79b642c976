package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for FML's event bus: calls each registered @SubscribeEvent method whose parameter takes the event. */
public class EventBus {
    private final List<Object> targets = new ArrayList<>();

    public void register(Object target) {
        // A target registered twice is called twice per event here, while FML's bus ignores a
        // second registration; listeners also run in registration order, with no priorities.
        targets.add(target);
    }

    public void post(Event event) {
        for (Object target : targets) {
            for (Method method : target.getClass().getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(target, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
