/*
 * Converts a material list into rows: an optional overall explanation first, then one row per
 * material with its number and title as the heading and its copy counts and explanation as the
 * content.
 */
package com.teltedex.sqzwapp.activity.guide;

import com.teltedex.sqzwapp.beans.PlatformDatumItemInfo;
import com.teltedex.sqzwapp.beans.PlatformDatumObject;

import java.util.ArrayList;

/**
 * 应交材料：总说明，其后每份材料一行（序号、名称、份数、说明）
 */
public class GuideDatumPager extends BaseGuideItemListPager {
	private PlatformDatumObject datumObject;

	public GuideDatumPager(PlatformDatumObject datumObject) {
		this.datumObject = datumObject;
	}

	@Override
	protected ArrayList<String[]> getItems() {
		if (datumObject == null) {
			return null;
		}
		ArrayList<String[]> items = new ArrayList<String[]>();
		String totalExplain = text(datumObject.getTotalExplain());
		ArrayList<PlatformDatumItemInfo> list = datumObject.getList();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				PlatformDatumItemInfo info = list.get(i);
				// A number of 0 or less falls back to the position plus one; for example, a third
				// item without a number is titled "3. " followed by its title.
				int number = info.getNumber() > 0 ? info.getNumber() : i + 1;
				items.add(new String[] { number + ". " + text(info.getTitle()), getDetail(info) });
			}
		}
		if (totalExplain.length() > 0) {
			// Inserted at index 0 after the loop so it heads the list, and only when it is not
			// blank.
			items.add(0, new String[] { "材料说明", totalExplain });
		}
		return items;
	}

	/**
	 * For pager 2, electron 1 and explain "x" this gives "纸质材料2份，电子材料1份\nx"; with no copies and no
	 * explanation it gives "", and the base adapter then hides the content.
	 */
	private String getDetail(PlatformDatumItemInfo info) {
		StringBuilder sb = new StringBuilder();
		if (info.getPager() > 0) {
			sb.append("纸质材料").append(info.getPager()).append("份");
		}
		if (info.getElectron() > 0) {
			if (sb.length() > 0) {
				sb.append("，");
			}
			sb.append("电子材料").append(info.getElectron()).append("份");
		}
		String explain = text(info.getExplain());
		if (explain.length() > 0) {
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(explain);
		}
		return sb.toString();
	}
}
