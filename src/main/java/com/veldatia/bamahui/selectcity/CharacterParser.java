package com.veldatia.bamahui.selectcity;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns Chinese characters into pinyin without tones, e.g. "北京" gives "beijing", so that cities
 * can be indexed by their first letter and searched by a pinyin prefix. The table holds the
 * characters of China's province and city names (one reading each, the one the place name uses);
 * other characters are kept as they are, so a name that starts with one sorts under "#".
 */
public class CharacterParser {

	/**
	 * Syllables separated by spaces, each followed by the characters read that way.
	 */
	private static final String TABLE = ""
			+ "a阿 an安鞍 ao澳 ba坝巴 bai白百 ban版 bao保包宝 bei北贝 ben本 beng蚌 "
			+ "bi壁毕 bian边 bie别 bin宾滨 bo亳博波 bu埠布 cang沧 cha察 chang常昌长 chao巢朝潮 "
			+ "chen郴 cheng城成承澄 chi池赤 chong充崇重 chu楚滁 chuan川 chun春 da大达 dai傣 dan丹儋郸 "
			+ "dao岛 de德 di地底迪 dian店 ding定顶 dong东侗 du都 duo多 e鄂 en恩 "
			+ "er尔洱 fan樊番 fang坊方防 fei肥 fen汾 feng封峰 fo佛 fu抚浮福阜 gan感甘赣 gang冈岗港 "
			+ "gao高 gong贡 gu古固 guan关莞 guang广 gui桂贵 guo果郭 ha哈 hai海 han汉邯 "
			+ "hang杭 hao浩 he合和河菏贺鹤 hei黑 heng衡 hong宏红 hu呼湖葫 hua化华花 huai怀淮 huang皇黄 "
			+ "hui回徽惠 ji吉基济鸡 jia佳嘉家架 jian建 jiang江疆 jiao焦 jie揭界节 jin晋津金锦 jing京景荆靖 jiu九酒 "
			+ "ka喀 kai开 kang康 ke克柯 kou口 kun昆 la拉 lai来莱 lan兰 lang廊 "
			+ "le乐勒 leng楞 li丽傈犁理里黎 lian连 liang凉梁 liao聊辽 lin临林 ling岭陵 liu柳 long陇隆龙 "
			+ "lou娄 lu六泸芦鲁 lun伦 luo洛漯 lv吕 ma玛马 mai迈 mao茂茅 mei梅眉 men门 "
			+ "meng盟蒙 mi密 mian绵 miao苗 ming名明 mu木牡 na纳那 nan南 nao淖 nei内 "
			+ "ni尼 ning宁 nong农 nu怒 pan攀盘 ping平萍 po颇 pu普濮莆 qi七齐 qian潜迁黔 "
			+ "qiang羌 qin秦钦 qing庆清青 qiong琼 qiu丘 qu区曲渠衢 quan泉 rao饶 ren仁 ri日 "
			+ "sa萨 san三 se色 sha沙 shan善山汕陕 shang上商 shao绍邵韶 shen什沈深神 sheng省 shi十市施石 "
			+ "shu树舒 shuang双 shui水 shun顺 shuo朔 si四思斯 song松 su僳宿肃苏 sui绥遂随 ta塔 "
			+ "tai台太泰 tan潭 tang唐 tao桃 te特 tian天田 tie铁 ting亭 tong同通铜 tou头 "
			+ "tu吐图土 tun屯 wan万湾 wei卫威尾渭潍维 wen文温 wu乌五吴吾无梧武芜 xi溪西锡 xia厦夏峡 xian仙县咸鲜 xiang乡湘襄香 "
			+ "xiao孝 xin信忻新 xing兴行邢 xiong雄 xu徐许 xuan宣 ya亚雅鸭 yan堰岩延彦烟盐 yang扬阳 ye掖 "
			+ "yi义伊依宜彝沂益 yin银音 ying营鹰 yong永 yu余峪榆玉 yuan元原源远 yue岳 yun云运 zang藏 zao枣 "
			+ "ze则泽 zhan湛 zhang张漳 zhao昭照肇 zhe浙 zhen圳镇 zheng政郑 zhi指枝治芝 zhong中忠 zhou周州洲舟 "
			+ "zhu株珠竹驻 zhuang壮庄 zi子孜淄自资 zu族 zui嘴 zun遵 zuo作左 "
			;

	private static CharacterParser characterParser = new CharacterParser();

	private final Map<Character, String> spellings = new HashMap<Character, String>();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	private CharacterParser() {
		for (String entry : TABLE.trim().split(" ")) {
			// the syllable is the leading run of ASCII letters
			int k = 0;
			while (entry.charAt(k) < 128) {
				k++;
			}
			String syllable = entry.substring(0, k);
			for (int i = k; i < entry.length(); i++) {
				spellings.put(entry.charAt(i), syllable);
			}
		}
	}

	/**
	 * The pinyin of one character, or null when the table lacks it.
	 */
	private String convert(char ch) {
		return spellings.get(ch);
	}

	/**
	 * The whole text in pinyin: "南京市" gives "nanjingshi", "A城" gives "Acheng"; characters
	 * outside the table stay unchanged.
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			String spelling = convert(chs.charAt(i));
			if (spelling != null) {
				buffer.append(spelling);
			} else {
				buffer.append(chs.charAt(i));
			}
		}
		return buffer.toString();
	}
}
