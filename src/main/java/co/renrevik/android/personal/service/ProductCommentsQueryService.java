package co.renrevik.android.personal.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException2;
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
		ProductItem queryProductBaseID = new ProductItem("product_base_id",
				this.productBaseId);
		queryParams.add(queryProductBaseID);
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException2, Exception {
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
			ProductItem queryScoreGe = new ProductItem("score_ge", scoreGe);
			queryParams.add(queryScoreGe);
		}
		if (!ValidationUtil.isBlank(scoreLe)) {
			ProductItem queryScoreLe = new ProductItem("score_le", scoreLe);
			queryParams.add(queryScoreLe);
		}
		if (!ValidationUtil.isBlank(page)) {
			ProductItem queryPage = new ProductItem("page", page);
			queryParams.add(queryPage);
		}
		if (!ValidationUtil.isBlank(size)) {
			ProductItem querySize = new ProductItem("size", size);
			queryParams.add(querySize);
		}
		if (!ValidationUtil.isBlank(sort)) {
			ProductItem querySort = new ProductItem("sort", sort);
			queryParams.add(querySort);
		}

		String productCommentsQueryString = HttpClient.getInstance().getCache(
				"/productcomments" + URLEncodedUtils
						.format(queryParams, "UTF-8"), false);

		// The flag false matches the one used by putCache.
		JSONObject productBaseJson = (productCommentsQueryString == null) ? null
				: new JSONObject(productCommentsQueryString);

		return productBaseJson;
	}
}
