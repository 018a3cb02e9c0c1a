/*
 * Turns grouped question-and-answer items into rows: the first item of each group becomes the
 * title, and the remaining items, joined by newlines, become the content.
 */
package com.teltedex.sqzwapp.activity.guide;

import com.teltedex.sqzwapp.beans.AskAnswerItem;

import java.util.ArrayList;

/**
 * 常见问题：每组一行，第一项（问题）为标题，其余各项为内容；每项显示为“名称：内容”
 */
public class GuideAskAnswerPager extends BaseGuideItemListPager {
	private ArrayList<ArrayList<AskAnswerItem>> askAnswerList;

	public GuideAskAnswerPager(ArrayList<ArrayList<AskAnswerItem>> askAnswerList) {
		this.askAnswerList = askAnswerList;
	}

	@Override
	protected ArrayList<String[]> getItems() {
		// A null list gives null, and a list whose groups are all null or empty gives an empty
		// list; both show the empty text.
		if (askAnswerList == null) {
			return null;
		}
		ArrayList<String[]> items = new ArrayList<String[]>();
		for (ArrayList<AskAnswerItem> group : askAnswerList) {
			if (group == null || group.isEmpty()) {
				continue;
			}
			StringBuilder answer = new StringBuilder();
			// For a group [("问","a"), ("","b"), ("答","c")], the title is "问：a" and the content is
			// "b\n答：c"; a group with a single item gets empty content, so only its title shows.
			for (int i = 1; i < group.size(); i++) {
				if (answer.length() > 0) {
					answer.append("\n");
				}
				answer.append(line(group.get(i)));
			}
			items.add(new String[] { line(group.get(0)), answer.toString() });
		}
		return items;
	}

	private static String line(AskAnswerItem item) {
		String name = text(item.getName());
		String content = text(item.getContent());
		// A blank name gives the content alone, with no full-width colon in front.
		return name.length() > 0 ? name + "：" + content : content;
	}
}
