/*
 * Only the first key's two listeners must hear x, in registration order; the other listener and
 * the listenerless key add nothing. Listeners stay in ModState's static map, hence the test-only
 * keys.
 */
package lgf.mods.core.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import lgf.mods.ss1.example.ExampleHost;

import org.junit.jupiter.api.Test;

class ModStateTest {
    @Test
    void valueReachesOnlyTheListenersOfItsKeyInOrder() {
        List<String> heard = new ArrayList<>();
        ModState.listen("test.a", value -> heard.add("first " + value));
        ModState.listen("test.a", value -> heard.add("second " + value));
        ModState.listen("test.b", value -> heard.add("other " + value));
        ExampleHost.send("test.a", "x");
        ExampleHost.send("test.none", "y");
        assertEquals(List.of("first x", "second x"), heard);
    }
}
