package com.teltedex.sqzwapp.net;

import static org.junit.Assert.assertEquals;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.beans.NewsModel;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The home page's picture news, a page at a time, as a worker thread asks for them. */
public class HomePageNetHelperTest extends AppTest {

	static ArrayList<NewsModel> page(HomePageNetHelper helper, int index) throws Exception {
		CompletableFuture<ArrayList<NewsModel>> news = CompletableFuture.supplyAsync(() -> helper.getPicNews(index));
		for (int i = 0; i < 50 && !news.isDone(); i++) {
			settle(100); // the answer is handled on the main looper
		}
		return news.get(1, TimeUnit.SECONDS);
	}

	@Test
	public void eachCallReturnsTheNewsOfTheRequestedPage() throws Exception {
		HomePageNetHelper helper = new HomePageNetHelper();
		ArrayList<NewsModel> first = page(helper, 0);
		assertEquals(10, first.size());
		ArrayList<NewsModel> second = page(helper, 5);
		assertEquals(5, second.size());
		assertEquals(first.get(5).getTitle(), second.get(0).getTitle());
	}
}
