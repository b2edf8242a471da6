package com.veldatia.bamahui.response;

import com.veldatia.bamahui.utils.NSStringUtility;

import java.util.List;

/**
 * Reply of api/product/GetProductInfo: the product in objData and its models (specifications,
 * each with its own price and stock) in detailList. The price range shown on the detail screen is
 * the lowest and highest model price.
 */
public class ProductDetailResult {

	private int statusCode;

	private ProductDetail objData;

	private List<ProductModel> detailList;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public ProductDetail getObjData() {
		return objData;
	}

	public void setObjData(ProductDetail objData) {
		this.objData = objData;
	}

	public List<ProductModel> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<ProductModel> detailList) {
		this.detailList = detailList;
	}

	/**
	 * Clears every model's check, so the model popup starts from its own first choice.
	 */
	public void init() {
		for (int i = 0; i < detailList.size(); i++) {
			detailList.get(i).setCheck(false);
		}
	}

	/**
	 * True when the models differ in price, so a range "lowest ~ highest" is shown.
	 */
	public boolean showSection() {
		return getLowestPrice() != getHighestPrice();
	}

	public double getLowestPrice() {
		double lowest = detailList.get(0).getPrice();
		for (int i = 1; i < detailList.size(); i++) {
			lowest = Math.min(lowest, detailList.get(i).getPrice());
		}
		return lowest;
	}

	public double getHighestPrice() {
		double highest = detailList.get(0).getPrice();
		for (int i = 1; i < detailList.size(); i++) {
			highest = Math.max(highest, detailList.get(i).getPrice());
		}
		return highest;
	}

	/**
	 * Two decimals, e.g. 20 gives "20.00".
	 */
	public String getDisplayLowestPrice() {
		return NSStringUtility.formatDisplayPrice(getLowestPrice());
	}

	public String getDisplayHighestPrice() {
		return NSStringUtility.formatDisplayPrice(getHighestPrice());
	}

	public static class ProductDetail {

		// 商品ID (saleID)
		private int itemID;

		private String name;

		// 简介
		private String intro;

		// 0、普通, see ProductType
		private int type;

		private int sellerID;

		private String sellerName;

		// 适合年龄段
		private String ageList;

		// 关注商家状态: 1 关注
		private int attentionState;

		// 收藏状态: 1 已收藏
		private int favoriteState;

		// 图片URL, comma separated
		private String imgList;

		private int commentNum;

		// 购买咨询数量
		private int purchaseNum;

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getSellerID() {
			return sellerID;
		}

		public void setSellerID(int sellerID) {
			this.sellerID = sellerID;
		}

		public String getSellerName() {
			return sellerName;
		}

		public void setSellerName(String sellerName) {
			this.sellerName = sellerName;
		}

		public String getAgeList() {
			return ageList;
		}

		public void setAgeList(String ageList) {
			this.ageList = ageList;
		}

		public int getAttentionState() {
			return attentionState;
		}

		public void setAttentionState(int attentionState) {
			this.attentionState = attentionState;
		}

		public int getFavoriteState() {
			return favoriteState;
		}

		public void setFavoriteState(int favoriteState) {
			this.favoriteState = favoriteState;
		}

		public String getImgList() {
			return imgList;
		}

		public void setImgList(String imgList) {
			this.imgList = imgList;
		}

		public int getCommentNum() {
			return commentNum;
		}

		public void setCommentNum(int commentNum) {
			this.commentNum = commentNum;
		}

		public int getPurchaseNum() {
			return purchaseNum;
		}

		public void setPurchaseNum(int purchaseNum) {
			this.purchaseNum = purchaseNum;
		}
	}

	/**
	 * One model (specification) of the product. Its itemID is the productID that the cart and
	 * "buy now" requests send. check is the popup's selection, not sent by the server.
	 */
	public static class ProductModel {

		private int itemID;

		private String name;

		private double price;

		// 库存
		private int remainNum;

		private boolean check;

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public int getRemainNum() {
			return remainNum;
		}

		public void setRemainNum(int remainNum) {
			this.remainNum = remainNum;
		}

		public boolean isCheck() {
			return check;
		}

		public void setCheck(boolean check) {
			this.check = check;
		}
	}
}
