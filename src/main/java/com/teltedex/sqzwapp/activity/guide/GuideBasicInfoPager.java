/*
 * Converts a guide's basic information into rows: every content entry comes first, then every
 * footer entry, each as a trimmed name and content pair.
 */
package com.teltedex.sqzwapp.activity.guide;

import com.teltedex.sqzwapp.beans.GuideInfoContent;
import com.teltedex.sqzwapp.beans.GuideInfoFooter;
import com.teltedex.sqzwapp.beans.GuideInfoObject;

import java.util.ArrayList;

/**
 * 基本信息：content各行，其后为footer各行
 */
public class GuideBasicInfoPager extends BaseGuideItemListPager {
	private GuideInfoObject guideInfo;

	public GuideBasicInfoPager(GuideInfoObject guideInfo) {
		this.guideInfo = guideInfo;
	}

	@Override
	protected ArrayList<String[]> getItems() {
		// A null guide gives null, while a guide whose two lists are both null gives an empty
		// list; both show the empty text.
		if (guideInfo == null) {
			return null;
		}
		ArrayList<String[]> items = new ArrayList<String[]>();
		if (guideInfo.getContent() != null) {
			for (GuideInfoContent content : guideInfo.getContent()) {
				items.add(new String[] { text(content.getName()), text(content.getContent()) });
			}
		}
		if (guideInfo.getFooter() != null) {
			for (GuideInfoFooter footer : guideInfo.getFooter()) {
				items.add(new String[] { text(footer.getName()), text(footer.getContent()) });
			}
		}
		return items;
	}
}
