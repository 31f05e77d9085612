/*
 * Holds one hotel's listing data: an image address, its identity, location, contact details, price
 * and descriptive text. All fields except imageUrl are public, so callers may read them directly
 * or through the getters, which return them unchanged except for getLowestRate. Neither
 * constructor fills cityid, cityName, diamondrating, proptype, Hoteldesc or Hotelpicture, so they
 * stay null or 0 until their setters run.
 */
package com.welrolio.hotel.activity.query;

/**
 * 酒店的属性
 */
public class ImageAndText {
	// 图片的URL地址
	private String imageUrl;
	// 酒店id号
	public String HotelId;
	// 所在城市id号
	public int cityid;
	// 所在城市名
	public String cityName;
	//行政区信息
	public String zip;
	//酒店名
	public String HotelName;
	// 酒店价格
	public String lowestRate;
	// 酒店描述
	public String Hoteldesc;
	// 酒店图片
	public String Hotelpicture;
	// 酒店的星级描述
	public String Hotelstarrating;
	// 酒店钻石级别
	public int diamondrating;
	// 酒店地址
	public String Hoteladdress;
	// 酒店的类型
	public int proptype;
	//酒店此类信息
	public String Hotelintrodeior;
	public String Hotel_amenites; //设施
	public String Hotel_transportation;//交通
	public String Hotel_dataopen;//开业日期
	public String Hotel_logo; //品牌LOGO
	public String Hotel_totalrooms; //房间数量
	// 酒店的电话号
	public String Hotelphone;
	//酒店的纬度
	public String latitude;
	//酒店的经度
	public String longitude;
	
	/**
	 * The room count is kept as text, so callers must parse it before doing arithmetic with it.
	 */
	public String getHotel_totalrooms() {
		return Hotel_totalrooms;
	}

	public void setHotel_totalrooms(String hotel_totalrooms) {
		Hotel_totalrooms = hotel_totalrooms;
	}

	public String getHotel_logo() {
		return Hotel_logo;
	}

	public void setHotel_logo(String hotel_logo) {
		Hotel_logo = hotel_logo;
	}

	public String getHotel_dataopen() {
		return Hotel_dataopen;
	}

	public void setHotel_dataopen(String hotel_dataopen) {
		Hotel_dataopen = hotel_dataopen;
	}

	/**
	 * Latitude and longitude are Strings, so they need parsing before any map or distance use.
	 */
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getHotelintrodeior() {
		return Hotelintrodeior;
	}

	public void setHotelintrodeior(String hotelintrodeior) {
		Hotelintrodeior = hotelintrodeior;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getHotel_amenites() {
		return Hotel_amenites;
	}

	public void setHotel_amenites(String hotel_amenites) {
		Hotel_amenites = hotel_amenites;
	}

	public String getHotel_transportation() {
		return Hotel_transportation;
	}

	public void setHotel_transportation(String hotel_transportation) {
		Hotel_transportation = hotel_transportation;
	}

	/**
	 * The arguments are positional and nearly all are Strings, and their order differs from the
	 * order the fields are declared in. Swapping two of them, such as lat and lon, still compiles
	 * but stores the values in the wrong fields.
	 */
	public ImageAndText(String imageUrl, String Hotelname,
			String Hoteladdress, String lowestRate, String HotelId,String star,
			String lat , String lon , String introdeior , String amenites ,
			String transportation , String dataopen , String zip ,
			String Hotelphone , String logo , String Hotel_totalrooms) {
		this.imageUrl = imageUrl;
		// 酒店名称
		HotelName = Hotelname;
		// 酒店地址
		this.Hoteladdress = Hoteladdress;
		// 酒店最低价
		this.lowestRate = lowestRate;
		// 酒店Id
		this.HotelId = HotelId;
		//酒店星级
		this.Hotelstarrating = star;
		this.latitude = lat;
		this.longitude = lon;
		this.Hotelintrodeior = introdeior;
		this.Hotel_amenites = amenites;
		this.Hotel_transportation = transportation;
		this.Hotel_dataopen = dataopen;
		this.zip = zip;
		this.Hotelphone = Hotelphone;
		this.Hotel_logo = logo;
		this.Hotel_totalrooms = Hotel_totalrooms;
	}

	/**
	 * This constructor leaves every other field null or 0; callers fill the rest through the
	 * setters or by direct field access.
	 */
	public ImageAndText(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getHotelId() {
		return HotelId;
	}

	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}

	/**
	 * Appends " 起" to the stored text, so "299" gives "299 起" and a null rate gives "null 起".
	 * setLowestRate stores the bare value, so passing this getter's result back to the setter
	 * would add the suffix twice.
	 */
	public String getLowestRate() {
		return lowestRate + " 起";
	}

	public void setLowestRate(String lowestRate) {
		this.lowestRate = lowestRate;
	}

	public String getHotelpicture() {
		return Hotelpicture;
	}

	public void setHotelpicture(String hotelpicture) {
		Hotelpicture = hotelpicture;
	}

	public String getHoteldesc() {
		return Hoteldesc;
	}

	public void setHoteldesc(String hoteldesc) {
		Hoteldesc = hoteldesc;
	}

	public String getHotelstarrating() {
		return Hotelstarrating;
	}

	public void setHotelstarrating(String hotelstarrating) {
		Hotelstarrating = hotelstarrating;
	}

	public String getHoteladdress() {
		return Hoteladdress;
	}

	public void setHoteladdress(String hoteladdress) {
		Hoteladdress = hoteladdress;
	}

	public int getDiamondrating() {
		return diamondrating;
	}

	public void setDiamondrating(int diamondrating) {
		this.diamondrating = diamondrating;
	}

	public int getProptype() {
		return proptype;
	}

	public void setProptype(int proptype) {
		this.proptype = proptype;
	}

	public String getHotelphone() {
		return Hotelphone;
	}

	public void setHotelphone(String hotelphone) {
		Hotelphone = hotelphone;
	}
}
