package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.rest.yellowPage.ServiceAllianceDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Checks that ServiceAllianceCache keeps one list per API key.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceAllianceCacheTest {

    /**
     * Sets only the id and name, the two fields the checks read.
     */
    private static ServiceAllianceDTO dto(long id, String name) {
        ServiceAllianceDTO dto = new ServiceAllianceDTO();
        dto.setId(id);
        dto.setName(name);
        return dto;
    }

    @Test
    public void keepsTheLastListOfEachApiKeyAndAnEmptyOneClearsIt() {
        Context context = RuntimeEnvironment.getApplication();
        ServiceAllianceCache.update(context, "key-a", Arrays.asList(dto(101, "Bright Law Office"), dto(102, "Clear Tax Advisers")));
        ServiceAllianceCache.update(context, "key-b", Collections.singletonList(dto(103, "Other")));
        // The second update of key-a replaces its two-item list instead of merging with it,
        // leaving only 102; key-b is untouched.
        ServiceAllianceCache.update(context, "key-a", Collections.singletonList(dto(102, "Clear Tax Advisers")));

        List<ServiceAllianceDTO> kept = ServiceAllianceCache.get(context, "key-a");
        assertEquals(1, kept.size());
        assertEquals(Long.valueOf(102), kept.get(0).getId());
        assertEquals("Other", ServiceAllianceCache.get(context, "key-b").get(0).getName());

        // Updating with null clears the key: get then returns an empty list rather than null.
        ServiceAllianceCache.update(context, "key-a", null);
        assertTrue(ServiceAllianceCache.get(context, "key-a").isEmpty());
    }
}
