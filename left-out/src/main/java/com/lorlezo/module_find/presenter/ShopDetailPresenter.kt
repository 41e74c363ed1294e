/*
 * Loads one goods record for the shop detail screen and turns it into a single GoodsDetailData
 * shape before passing it to the view. getGoodsDetail opens a wait dialog, fetches the raw JSON on
 * the io scheduler, and on the main thread hands its text to convertData and then the parsed
 * result to the view. convertData picks a parsing path from the response's service_type and keeps
 * its result in goodsDetailData, which other code can read after the call. alreadyBuy is a
 * separate request whose answer the view uses to ask about a repeat purchase.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsThreeItemData
import com.lorlezo.lib_model.bean.find.GoodsTwoItemData
import com.lorlezo.lib_model.bean.find.TempOneListGoodData
import com.lorlezo.lib_model.bean.find.TempTwoListGoodData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_find.contract.ShopDetailContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class ShopDetailPresenter : BasePresenter<ShopDetailContract.View>(), ShopDetailContract.Presenter {
    private var model: FindModel = AllModelSingleton.getFindModel()
    private var modelString: FindModel = AllModelSingleton.getFindModelString()
    /**
     * Holds the result of the latest convertData call and is overwritten on each call, with null
     * when service_type matched none of the branches.
     */
    var goodsDetailData: GoodsDetailData? = null

    /**
     * isShop is sent as its decimal text, so 1 goes out as "1". The dialog opens before the
     * request starts, and both the success path and the error path close it.
     */
    @SuppressLint("CheckResult")
    override fun getGoodsDetail(goodsID: String, isShop: Int) {
        mView.showWaitDialog("加载中")
        model.getGoodsDetail(goodsID, isShop.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { jsonElement ->
                    convertData(jsonElement.toString())?.let {
                        // This runs only when convertData returned a value, because of the let on
                        // its nullable result.
                        mView.updateGoodsInfo(it)
                        mView.hideDialog()
                    }
                }, Consumer { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    // Following RxJava's lambda-observer behaviour, an exception thrown inside the
                    // success consumer, such as a JSONException from convertData, is also passed
                    // to this error consumer. The toast text comes from WebManager.setThrowable.
                    mView.hideDialog()
                })
    }

    /**
     * Branches on service_type after reading it with JSONObject.getString, which throws when the
     * key is missing and turns a numeric value into text, so both 4 and "4" select the first
     * branch. Types "1" and "2" share one list shape and "3" has another. Each of these is parsed
     * into its temp class and copied field by field into a new GoodsDetailData. Any other type
     * leaves the result null.
     */
    fun convertData(result: String): GoodsDetailData? {
        val jsonObject = JSONObject(result)
        val service_type = jsonObject.getString("service_type")
        val gson = Gson()
        var itemData: GoodsDetailData? = null
        // Type "4" already has the detail shape; types 1-3 are rebuilt from their list shapes
        if ("4" == service_type) {
            itemData = gson.fromJson(jsonObject.toString(), GoodsDetailData::class.java)
        } else {
            // These two lists build the nesting GoodsDetailData expects: list1 holds one
            // GoodsThreeItemData, and that entry wraps the GoodsTwoItemData entries collected in
            // one_list1.
            val list1 = ArrayList<GoodsThreeItemData>()
            val one_list1 = ArrayList<GoodsTwoItemData>()
            if ("1" == service_type || "2" == service_type) {
                val tempOneListGoodData = gson.fromJson(jsonObject.toString(), TempOneListGoodData::class.java)
                // For types 1 and 2 the whole one_list becomes one second-level entry with empty
                // id and name. A one_list of three items therefore gives list1 one entry, which
                // holds one entry, which holds those three items.
                one_list1.add(GoodsTwoItemData("", "", tempOneListGoodData.one_list))
                list1.add(GoodsThreeItemData("", "", one_list1))
                // The arguments are positional, so their order must follow GoodsDetailData's
                // constructor. list1 takes the slot after label_set, and the type 3 branch below
                // passes the same sequence.
                itemData = GoodsDetailData(tempOneListGoodData.alert_content,
                        tempOneListGoodData.alert_title,
                        tempOneListGoodData.cate_label_str,
                        tempOneListGoodData.comment_count,
                        tempOneListGoodData.comment_list,
                        tempOneListGoodData.content_img_url,
                        tempOneListGoodData.coupon,
                        tempOneListGoodData.coupon_val,
                        tempOneListGoodData.discount_range,
                        tempOneListGoodData.end_str,
                        tempOneListGoodData.free_web_url,
                        tempOneListGoodData.goods_code_discount,
                        tempOneListGoodData.goods_h5_url,
                        tempOneListGoodData.goods_id,
                        tempOneListGoodData.goods_info_id,
                        tempOneListGoodData.goods_name,
                        tempOneListGoodData.goods_rebate_mony,
                        tempOneListGoodData.grounp_rule,
                        tempOneListGoodData.grounp_rule_str,
                        tempOneListGoodData.img,
                        tempOneListGoodData.intro,
                        tempOneListGoodData.`is_code`,
                        tempOneListGoodData.`is_coupon`,
                        tempOneListGoodData.label_set,
                        list1,
                        tempOneListGoodData.price_discount_range,
                        tempOneListGoodData.price_range,
                        tempOneListGoodData.recommend_list,
                        tempOneListGoodData.sale,
                        tempOneListGoodData.sel_info,
                        tempOneListGoodData.service_type,
                        tempOneListGoodData.share_content,
                        tempOneListGoodData.share_head,
                        tempOneListGoodData.share_title,
                        tempOneListGoodData.share_type,
                        tempOneListGoodData.share_url,
                        tempOneListGoodData.thumb_url,
                        tempOneListGoodData.type,
                        tempOneListGoodData.valid_date,
                        tempOneListGoodData.valid_time,
                        tempOneListGoodData.video,
                        tempOneListGoodData.offline_coupons,
                        tempOneListGoodData.fee_rule_label,
                        tempOneListGoodData.goods_desc,
                        tempOneListGoodData.common_problem,
                        tempOneListGoodData.label_imgs,
                        tempOneListGoodData.course_parameters,
                        tempOneListGoodData.expiration,
                        tempOneListGoodData.instructions,
                        tempOneListGoodData.propertyIds,
                        tempOneListGoodData.hour_num_count,
                        tempOneListGoodData.course_catalogue,
                        tempOneListGoodData.agreement,
                        tempOneListGoodData.agreement_addr,
                        tempOneListGoodData.agreement_intro)

            } else if ("3" == service_type) {
                // The type 3 shape carries its own groups, each with an id, a name and a two_list.
                val tempTwoListGoodData = gson.fromJson(jsonObject.toString(), TempTwoListGoodData::class.java)
                for (i in 0 until tempTwoListGoodData.one_list.size) {
                    // Each group keeps its id, name and two_list. A one_list of two groups gives
                    // two second-level entries under the single top entry that has an empty id and
                    // name.
                    one_list1.add(GoodsTwoItemData(tempTwoListGoodData.one_list[i].id, tempTwoListGoodData.one_list[i].name, tempTwoListGoodData.one_list[i].two_list))
                }
                list1.add(GoodsThreeItemData("", "", one_list1))
                itemData = GoodsDetailData(tempTwoListGoodData.alert_content,
                        tempTwoListGoodData.alert_title,
                        tempTwoListGoodData.cate_label_str,
                        tempTwoListGoodData.comment_count,
                        tempTwoListGoodData.comment_list,
                        tempTwoListGoodData.content_img_url,
                        tempTwoListGoodData.coupon,
                        tempTwoListGoodData.coupon_val,
                        tempTwoListGoodData.discount_range,
                        tempTwoListGoodData.end_str,
                        tempTwoListGoodData.free_web_url,
                        tempTwoListGoodData.goods_code_discount,
                        tempTwoListGoodData.goods_h5_url,
                        tempTwoListGoodData.goods_id,
                        tempTwoListGoodData.goods_info_id,
                        tempTwoListGoodData.goods_name,
                        tempTwoListGoodData.goods_rebate_mony,
                        tempTwoListGoodData.grounp_rule,
                        tempTwoListGoodData.grounp_rule_str,
                        tempTwoListGoodData.img,
                        tempTwoListGoodData.intro,
                        tempTwoListGoodData.`is_code`,
                        tempTwoListGoodData.`is_coupon`,
                        tempTwoListGoodData.label_set,
                        list1,
                        tempTwoListGoodData.price_discount_range,
                        tempTwoListGoodData.price_range,
                        tempTwoListGoodData.recommend_list,
                        tempTwoListGoodData.sale,
                        tempTwoListGoodData.sel_info,
                        tempTwoListGoodData.service_type,
                        tempTwoListGoodData.share_content,
                        tempTwoListGoodData.share_head,
                        tempTwoListGoodData.share_title,
                        tempTwoListGoodData.share_type,
                        tempTwoListGoodData.share_url,
                        tempTwoListGoodData.thumb_url,
                        tempTwoListGoodData.type,
                        tempTwoListGoodData.valid_date,
                        tempTwoListGoodData.valid_time,
                        tempTwoListGoodData.video,
                        tempTwoListGoodData.offline_coupons,
                        tempTwoListGoodData.fee_rule_label,
                        tempTwoListGoodData.goods_desc,
                        tempTwoListGoodData.common_problem,
                        tempTwoListGoodData.label_imgs,
                        tempTwoListGoodData.course_parameters,
                        tempTwoListGoodData.expiration,
                        tempTwoListGoodData.instructions,
                        tempTwoListGoodData.propertyIds,
                        tempTwoListGoodData.hour_num_count,
                        tempTwoListGoodData.course_catalogue,
                        tempTwoListGoodData.agreement,
                        tempTwoListGoodData.agreement_addr,
                        tempTwoListGoodData.agreement_intro)
            }
        }
        // The field is set even when itemData is null, so a result left from an earlier call is
        // cleared.
        goodsDetailData = itemData
        return itemData
    }

    /**
     * This request opens no dialog and is not passed to addDispose. Failures are only printed and
     * never reach the view.
     */
    @SuppressLint("CheckResult")
    override fun alreadyBuy(goods_id: String, property_id: String) {
        model.alreadyBuy(goods_id, property_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { shopAlreadyButData ->
                    mView.showAlreadyButResult(shopAlreadyButData.is_buy(),
                            "您购买过该商品，确定要继续购买吗？")
                }, Consumer { it.printStackTrace() })
    }


    /**
     * The body is empty, so refreshing this screen starts no request.
     */
    override fun refresh() {

    }
}
