package unnamed

import com.alibaba.fastjson.TypeReference
import com.dornenex.healthu.network.BaseVo

// 只标记泛型类型
class BaseVoTypeReference : TypeReference<BaseVo<Any>>()
