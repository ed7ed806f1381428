/*
 * Gives fastjson the full generic type BaseVo<Int?> for parsing replies.
 */
package unnamed

import com.alibaba.fastjson.TypeReference
import com.dornenex.healthu.network.BaseVo

class BaseVoIntegerTypeReference : TypeReference<BaseVo<Int?>?>()
