package co.renrevik.android.personal.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.model.ProductItem;
import co.renrevik.android.personal.network.ApiClient;
import co.renrevik.android.personal.network.HttpClient;
import co.renrevik.android.personal.util.ValidationUtil;

/**
 * Queries the reviews of one product base with optional score, paging and sort filters. Results
 * are cached under the path plus the encoded query.
 */
public class ProductCommentsQueryService extends ServiceTask {

	private String productBaseId;

	private String scoreGe;
	private String scoreLe;
	private String page;
	private String size;
	private String sort;

	/**
	 * Always starts with product_base_id. Each loadCachedJson call appends the set filters to this
	 * same list again.
	 */
	List<NameValuePair> queryParams;

	public ProductCommentsQueryService(String productBaseId) {
		this.productBaseId = productBaseId;
		queryParams = new ArrayList<NameValuePair>();
		queryParams.add(new ProductItem("product_base_id",
				this.productBaseId));
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		// loadCachedJson, which run calls first, has appended the set filters to queryParams.
		JSONObject result = ApiClient.get("/productcomments", queryParams);
		if (result != null) {
			// Example key: product_base_id=42 and page=0 give "/productcomments" +
			// "product_base_id=42&page=0", with no "?" between them.
			HttpClient.getInstance().putCache(
					"/productcomments" + URLEncodedUtils
							.format(queryParams, "UTF-8"), result, false);
		}

		return result;
	}

	public void setScoreGe(String scoreGe) {
		this.scoreGe = scoreGe;
	}




	public void setScoreLe(String scoreLe) {
		this.scoreLe = scoreLe;
	}




	public void setPage(String page) {
		this.page = page;
	}




	public void setSize(String size) {
		this.size = size;
	}




	public void setSort(String sort) {
		this.sort = sort;
	}

	protected boolean useCache() {
		return true;
	}

	@Override
	protected JSONObject loadCachedJson() throws JSONException {
		// A filter is left out when it is null or empty. Setters must be called before the task
		// runs to have any effect. They are appended here, so the cache key and the query match.
		if (!ValidationUtil.isBlank(scoreGe)) {
			queryParams.add(new ProductItem("score_ge", scoreGe));
		}
		if (!ValidationUtil.isBlank(scoreLe)) {
			queryParams.add(new ProductItem("score_le", scoreLe));
		}
		if (!ValidationUtil.isBlank(page)) {
			queryParams.add(new ProductItem("page", page));
		}
		if (!ValidationUtil.isBlank(size)) {
			queryParams.add(new ProductItem("size", size));
		}
		if (!ValidationUtil.isBlank(sort)) {
			queryParams.add(new ProductItem("sort", sort));
		}

		String productCommentsQueryString = HttpClient.getInstance().getCache(
				"/productcomments" + URLEncodedUtils
						.format(queryParams, "UTF-8"), false);

		// The flag false matches the one used by putCache.
		return (productCommentsQueryString == null) ? null
				: new JSONObject(productCommentsQueryString);
	}
}
