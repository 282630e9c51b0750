/*
 * Shows a four-way selector of TextViews above a title and a scrollable description, and swaps the
 * text whenever a selector is tapped. initViews runs inside onCreateView, binds the views, wires
 * click and touch listeners, then selects option 1 so text is visible from the start. Each
 * selectOption method gives the chosen selector one background and the other three another, then
 * loads a title from string resources and a body from HTML built in code. The touch listener lets
 * the description scroll inside a parent that would otherwise take the drag gesture.
 */
package com.torvera.app.watchstore.component.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvera.app.watchstore.R;

public class WatchIdentifyFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * These stay null until onCreateView has run initViews, and every selectOption method
	 * dereferences them, so a selection can only be made after the view exists.
	 */
	private TextView button1,button2,button3,button4;
	private TextView descTitle,descContent;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing null as the root means layout_ attributes on the inflated layout's top element
		// are not resolved against container.
		View view = inflater.inflate(R.layout.fragment_watch_identify, null);
		initViews(view);
		
		return view;
	}

	private void initViews(View view) {
		button1 = (TextView)view.findViewById(R.id.select_1);
		button2 = (TextView)view.findViewById(R.id.select_2);
		button3 = (TextView)view.findViewById(R.id.select_3);
		button4 = (TextView)view.findViewById(R.id.select_4);
		descContent = (TextView)view.findViewById(R.id.desc_content);
		descTitle = (TextView)view.findViewById(R.id.desc_title);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		//设置滑动
		descContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		  // ACTION_DOWN and ACTION_MOVE ask the parent not to intercept, so a vertical drag
		  // scrolls the text instead of the parent. ACTION_UP hands interception back. Returning
		  // false leaves the event unconsumed, so the movement method set above still receives it
		  // and scrolls.
		  descContent.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                if (event.getAction() == MotionEvent.ACTION_DOWN) {
	                    v.getParent().requestDisallowInterceptTouchEvent(true);
	                }
	                if (event.getAction() == MotionEvent.ACTION_MOVE) {
	                    v.getParent().requestDisallowInterceptTouchEvent(true);
	                }
	                if (event.getAction() == MotionEvent.ACTION_UP) {
	                    v.getParent().requestDisallowInterceptTouchEvent(false);
	                }
	                return false;
	            }
	        });
		  
		//init status
		  selectOption1();
			
	}

	@Override
	public void onClick(View v) {
		// Views are matched by id, so any view using this listener with an id other than the four
		// selectors falls through to the empty default.
		switch (v.getId()) {
		case R.id.select_1:
			selectOption1();
			break;
		case R.id.select_2:
			selectOption2();
			break;
		case R.id.select_3:
			selectOption3();
			break;
		case R.id.select_4:
			selectOption4();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Only delegates to the superclass. All view setup happens in onCreateView.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * Of the four selectOption methods, each highlights exactly one selector and clears the other
	 * three, so one always shows as selected. They differ only in the title resource and body
	 * builder they use.
	 */
	private void selectOption1(){
		setButtonHighlight(button1, true);
		setButtonHighlight(button2, false);
		setButtonHighlight(button3, false);
		setButtonHighlight(button4, false);
		
		// getResources() is used here the same way in each option for the title string.
		descTitle.setText(getResources().getString(R.string.watch_identify_desc_title1));
		// The body is HTML: "&nbsp;" runs indent paragraphs and "<br />" breaks lines, so plain
		// text added here needs escaping.
		descContent.setText(Html.fromHtml(getOption1Desc()));
	}
	
	private void selectOption2(){
		setButtonHighlight(button1, false);
		setButtonHighlight(button2, true);
		setButtonHighlight(button3, false);
		setButtonHighlight(button4, false);
		
		descTitle.setText(getResources().getString(R.string.watch_identify_desc_title2));
		descContent.setText(Html.fromHtml(getOption2Desc()));
	}
	
	private void selectOption3(){
		setButtonHighlight(button1, false);
		setButtonHighlight(button2, false);
		setButtonHighlight(button3, true);
		setButtonHighlight(button4, false);
		
		descTitle.setText(getResources().getString(R.string.watch_identify_desc_title3));
		descContent.setText(Html.fromHtml(getOption3Desc()));
	}
	
	private void selectOption4(){
		setButtonHighlight(button1, false);
		setButtonHighlight(button2, false);
		setButtonHighlight(button3, false);
		setButtonHighlight(button4, true);
		
		descTitle.setText(getResources().getString(R.string.watch_identify_desc_title4));
		descContent.setText(Html.fromHtml(getOption4Desc()));
	}
	
	/**
	 * true gives watch_identify_button_bg1 and false gives watch_identify_button_bg2. The
	 * selectOption methods rely on this pair alone to show which selector is chosen.
	 */
	private void setButtonHighlight(TextView view, boolean flag){
		if(flag){
			view.setBackgroundResource(R.drawable.watch_identify_button_bg1);
		} else {
			view.setBackgroundResource(R.drawable.watch_identify_button_bg2);
		}
	}
	
	/**
	 * Of the four desc builders, each joins its paragraphs with "<br />" and starts indented ones
	 * with four "&nbsp;". The last append has no trailing break, so no empty line is left at the
	 * end.
	 */
	private String getOption3Desc(){
	StringBuilder builder = new StringBuilder();
	 builder.append("&nbsp;&nbsp;&nbsp;&nbsp;结合最新手表状态、最便捷的鉴定流程、最公正全面的钟表鉴定数据、最放心的交易保障、最灵活的沟通方式、最佳权威的中间鉴定季机构").append("<br />");
	 builder.append("以上标准仅供参考，委托方与中介方可自行调整中介费用。").append("<br />");
	 builder.append("&nbsp;&nbsp;&nbsp;&nbsp;示例商城鉴表交易保障：忠于公正检测腕表最真实的鉴定数据，为消费者提供最贴心的全球名表一站式服务保障。");
	 return builder.toString();
	}
	
	private String getOption4Desc(){
		StringBuilder builder = new StringBuilder();
		 builder.append("&nbsp;&nbsp;&nbsp;&nbsp;随着经济的增长，中国已成为奢侈品消费大国，顶级的钟表品牌已全部进入中国市场，二手名表店、国际代购、电商平台等新兴购买渠道的兴起，却带来了假货泛滥的问题。名表的二级市场由于缺乏统一的行业的标准与规范，几乎所有的名表品牌专柜及售后服务中心不提供鉴定服务并拒绝提供鉴定证书。二手名表市场对于真伪和成色鉴定不规范无标准，从事二手名表经营的商家与消费者迫切的需要一个公正公平的第三方名表鉴定机构，作为专业的钟表鉴定机构“示例商城免费钟表鉴定服务检验检测”应运而生。").append("<br />");
		 builder.append("&nbsp;&nbsp;&nbsp;&nbsp;示例商城交易鉴表保障计划：做行业里的信息对称平台，解决了众多消费者与商家之间的真伪困惑与矛盾，为规范和梳理行业鉴定标准提供了真实有效的数据，成为行业内口碑最佳的第三方名表鉴定机构。");
		
		return builder.toString();
	}
	
	private String getOption1Desc(){
		StringBuilder builder = new StringBuilder();
		 builder.append("&nbsp;&nbsp;&nbsp;&nbsp;基于网络交易的此类问题，示例商城提供了“名表中介”服务：买方与商家达成交易意后由示例商城平台汇款和发货，由示例商城鉴定部门为买方提供手表鉴定，手表符合描述无其他问题，在双方认可的情况下完成交易；如物品有问题，则退款退货，也避免了买方收到表无故退货的问题。").append("<br />");
		 builder.append("&nbsp;&nbsp;&nbsp;&nbsp;示例商城鉴表交易保障：提供一份详实的书面《名表鉴定报告》，为广大消费者在购买名表的过程中保驾护航，也为售后维权的客户提供了保障。");
		 
		return builder.toString();
	}

	private String getOption2Desc(){
		StringBuilder builder = new StringBuilder();
		 // Here the numbered fee lines share one append, with "<br />" inside the literal, so the
		 // list renders as separate lines.
		 builder.append("&nbsp;&nbsp;&nbsp;&nbsp;行业的名表中介收费标准：根据物品的成交价或基本估价进行计算<br />1.低于三万收费300元<br />2.三万到四万收费400元<br />3.四万到五万收费500元<br />4.高于五万的适度调整<br />以上标准仅供参考，委托方与中介方可自行调整中介费用。").append("<br />");
		 builder.append("&nbsp;&nbsp;&nbsp;&nbsp;示例商城鉴表交易保障：我们免费为买家和卖家做之间专业公正手表鉴定服务。免除双方顾虑，专注于中国名表交易的信息服务，是腕表爱好者聚会的组织中心和交流平台，名表交易的综合性服务平台。");
		 
		return builder.toString();
	}

}
