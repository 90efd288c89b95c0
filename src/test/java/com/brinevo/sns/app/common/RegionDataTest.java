package com.brinevo.sns.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegionDataTest {

	/** The pickers take the cities of province i as regionsByProvince[i] and default to its first city. */
	@Test
	public void everyProvinceHasItsOwnCities() {
		// The two arrays are parallel, index for index.
		assertEquals(RegionData.provinces.length, RegionData.regionsByProvince.length);
		for (int i = 0; i < RegionData.provinces.length; i++)
			assertTrue(RegionData.provinces[i], RegionData.regionsByProvince[i].length > 0);
		int beijing = java.util.Arrays.asList(RegionData.provinces).indexOf("北京");
		// Beijing's sixth city, at index 5, is the one checked.
		assertEquals("海淀", RegionData.regionsByProvince[beijing][5]);
	}
}
