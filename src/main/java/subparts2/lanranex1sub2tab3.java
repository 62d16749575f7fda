/*
 * The subject list for part 5, which reuses lanranex1sub1tab3's list and tap handling.
 */
package subparts2;

import com.lanranex.study1.R;

import subparts1.lanranex1sub1tab3;

public class lanranex1sub2tab3 extends lanranex1sub1tab3 {
	public lanranex1sub2tab3() {
		super(R.string.PART1_SUB2_TAB3, R.array.lanranex1sub2tab3subjects, 5);
	}
}
