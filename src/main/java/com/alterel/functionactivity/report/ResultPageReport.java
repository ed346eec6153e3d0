package com.alterel.functionactivity.report;

/**
 * Report of a result page: how the page was shown and left (source, counts, times), or of one of
 * its items (position, page, click, line).
 */
public class ResultPageReport extends BaseReportEvent {

	public ResultPageReport() {
		super("cmlite_result_page");
	}

	public void setReported(boolean reported) {
		set("reported", reported);
	}

	public void setSource(int source) {
		set("source", source);
	}

	public void setFromBoost(boolean fromBoost) {
		set("fromboost", fromBoost);
	}

	public void setCount(int count) {
		set("count", count);
	}

	public void setCachedCount(int count) {
		set("cached", count);
	}

	public void setChildCount(int count) {
		set("children", count);
	}

	/** 1 when the page showed no item, 2 otherwise. */
	public void setContentState(int state) {
		set("content", state);
	}

	public void setAvailable(int available) {
		set("available", available);
	}

	/** 1 on the first showing of the page, 2 after. */
	public void setFirstShow(int firstShow) {
		set("firstshow", firstShow);
	}

	public void setTotalSeconds(int seconds) {
		set("totaltime", seconds);
	}

	public void setFirstStopSeconds(int seconds) {
		set("firststop", seconds);
	}

	public void setPosId(int posId) {
		set("posid", posId);
	}

	public void setPageId(int pageId) {
		set("pageid", pageId);
	}

	public void setExtra(int extra) {
		set("extra", extra);
	}

	public void setClicked(int clicked) {
		set("clicked", clicked);
	}

	public ResultPageReport setFlag(int flag) {
		set("flag", flag);
		return this;
	}

	public ResultPageReport setNeedsRefresh(boolean needsRefresh) {
		set("refresh", needsRefresh);
		return this;
	}

	public ResultPageReport setDuration(int duration) {
		set("duration", duration);
		return this;
	}

	public ResultPageReport setShowLine(int showLine) {
		set("showline", showLine);
		return this;
	}
}
