// Stand-in for Bukkit's BookMeta (see README.md): a written book's title, author and pages.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMeta extends ItemMeta {
	private String title;
	private String author;
	private final List<String> pages = new ArrayList<>();

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void addPage(String... pages) {
		this.pages.addAll(Arrays.asList(pages));
	}

	@Override
	public String toString() {
		return super.toString() + " title \"" + title + "\" author \"" + author + "\" pages " + pages;
	}
}
